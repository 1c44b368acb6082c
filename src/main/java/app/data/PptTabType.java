package app.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The ways a PPT topic can be given in the topic sheet: a theme, a long text or an outline.
 * selectState marks the tab shown as selected.
 */
public final class PptTabType implements Serializable {
    public static final PptTabType PPT_THEME = new PptTabType("主题生成");
    public static final PptTabType PPT_LONG_TEXT = new PptTabType("长文本生成");
    public static final PptTabType PPT_OUTLINE = new PptTabType("大纲生成");

    public static final List<PptTabType> powerPointTabList = new ArrayList<>();

    static {
        powerPointTabList.add(PPT_THEME);
        powerPointTabList.add(PPT_LONG_TEXT);
        powerPointTabList.add(PPT_OUTLINE);
    }

    public final String tabName;
    public boolean selectState;

    public PptTabType(String tabName) {
        this.tabName = tabName;
    }
}
