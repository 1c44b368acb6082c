package rolling;

/** Which way the characters of a RollingTextView roll when the text changes. */
public enum CharStrategyType {
    SCROLL_UP,
    SCROLL_DOWN
}
