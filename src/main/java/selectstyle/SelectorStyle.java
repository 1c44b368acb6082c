package selectstyle;

import android.graphics.Color;

/** Colours of the media selector page: its background, text, and the mark of a picked item. */
public class SelectorStyle {
    public int backgroundColor = Color.BLACK;
    public int textColor = Color.WHITE;
    public int checkedColor = Color.parseColor("#FF6A3D");
}
