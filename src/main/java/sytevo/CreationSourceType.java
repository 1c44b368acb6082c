/*
 * Numeric ids for where a created work came from; the ids skip 7 and 10.
 */
package sytevo;

public enum CreationSourceType {
    //AI作品来源
    Inspiration(1),CustomScript(2),AiDraw(3),AiChat(4),AiTool(5),AiCustomScript(6),AiMusicWords(8),
    AiMusicIdea(9),AiMusicName(11),AiPowerPointIdea(12),DallaVoPrompt(13);
    public final int id;
    CreationSourceType(int i) {
        id = i;
    }
}
