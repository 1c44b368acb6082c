/*
 * Bridges a TabLayout to the style widget. Every selection change restyles the tab through the
 * widget's static updateTabStyle. A valid selection also stores its index and tab entity on the
 * widget, then either picks the random option or lists that tab's sub-tags.
 */
package com.prilabex.deepstorypostai.widgets;

import com.google.android.material.tabs.TabLayout;
import com.prilabex.baselib.entities.aimixvideo.AiMixVideoTabEntity;

import java.util.List;

/**
 * The mix video style tabs: a chosen tab is highlighted and becomes the widget's style; its
 * sub-styles are listed ("随机" chooses none).
 */
public final class MixTabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final AiBoxMixVideoStyleWidget widget;
    public final List<AiMixVideoTabEntity> tabs;

    public MixTabSelectedListener(AiBoxMixVideoStyleWidget widget, List<AiMixVideoTabEntity> tabs) {
        this.widget = widget;
        this.tabs = tabs;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        AiBoxMixVideoStyleWidget.updateTabStyle(widget, true, tab);
        int position = tab.getPosition();
        // Guards against a missing list or a tab position with no entity; the highlight above has
        // already been applied by then.
        if (tabs == null || position < 0 || position >= tabs.size()) {
            return;
        }
        widget.selectedIndex = position;
        AiMixVideoTabEntity entity = tabs.get(position);
        widget.defaultTag = entity;
        // The random tab is recognised by the entity's note text, not by its position.
        if ("随机".equals(entity.tagNote)) {
            widget.selectRandom();
        } else {
            widget.showSubTags(entity.subTagList);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        AiBoxMixVideoStyleWidget.updateTabStyle(widget, false, tab);
    }

    /**
     * Reselecting a tab leaves the current sub-tags unchanged.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
