/*
 * Music creation modes with consecutive ids 0 through 7.
 */
package sytevo;

public enum MusicCreationMode {
    Auto(0), Custom(1), History(2), Guide(3), NoWordMusic(4), AIWordMusic(5), INSPIRATION(6),Tweet(7);

    public int id;

    MusicCreationMode(int i) {
        id = i;
    }
}
