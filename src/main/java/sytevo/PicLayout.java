/*
 * Picture layouts for one, two or three images, with ids 0 to 5.
 */
package sytevo;

public enum PicLayout {
    Single(0), DoubleLeft(1), DoubleRight(2), ThirdLeft(3), ThirdMiddle(4), ThirdRight(5);

    public int id;

    PicLayout(int i) {
        id = i;
    }
}
