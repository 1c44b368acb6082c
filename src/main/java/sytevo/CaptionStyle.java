/*
 * Caption presets, each pairing an id, a preview image resource, a display name, and inner and
 * outer colour hex strings. A static list holds every preset.
 */
package sytevo;

import com.prilabex.baselib.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum CaptionStyle {
    NO_CAPTION(1, R.mipmap.font_no_font_img, "不要字幕", "#FFFFFF", "#000000"), FONT_WB(2, R.mipmap.font_whiteblack, "白字黑边", "#FFFFFF", "#000000"),
    FONT_BW(3, R.mipmap.font_blackwhite, "黑字白边", "#000000", "#FFFFFF"),
    FONT_WR(4, R.mipmap.font_whitered, "白字红边", "#FFFFFF", "#FD193C"), FONT_YB(5, R.mipmap.font_yellowblack, "黄字黑边", "#FFE101", "#000000"),
    FONT_GB(6, R.mipmap.font_greenblack, "绿字黑边", "#AFFF00", "#000000"), FONT_BB(7, R.mipmap.font_blueblack, "蓝字黑边", "#52F5D2", "#000000"),
    FONT_PB(8, R.mipmap.font_purperblack, "紫字黑边", "#D39BFF", "#000000"), FONT_OW(9, R.mipmap.font_orangerwhite, "橙字白边", "#FA6E05", "#FFFFFF");

    public static List<CaptionStyle> captionStyleList = new ArrayList<>();

    static {
        // The list is filled once at class load from values(), so it starts with all nine presets
        // in declaration order.
        captionStyleList.addAll(Arrays.asList(CaptionStyle.values()));
    }

    public final int styleId;
    public final int styleRes;
    public final String styleName;
    /**
     * Unlike the final fields, the two colour fields can be reassigned. Enum constants are shared,
     * so a change is seen by every user of that preset.
     */
    public String innerColor;
    public String outColor;

    CaptionStyle(int id, int res, String s, String inColor, String outColor) {
        styleId = id;
        styleRes = res;
        styleName = s;
        innerColor = inColor;
        this.outColor = outColor;
    }
}
