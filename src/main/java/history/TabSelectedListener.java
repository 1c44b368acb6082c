/*
 * Keeps the tab strip, configResult.selectPosition and the pager in step. select styles a tab and
 * moves the pager, and onTabUnselected restores the plain look. PageChangeCallback covers the
 * other direction, selecting the tab when the pager is swiped. Each side acts only when the other
 * is not already there, so a change never bounces back and forth.
 */
package history;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.prilabex.libimgvideo.R;
import com.prilabex.libimgvideo.ui.AiImgVideoSameIdeaActivity;

/**
 * Label tabs of the same-idea screen: the selected tab is highlighted (a "拜年" tab in its own
 * colours), remembered in configResult.selectPosition and shown in the pager.
 */
public final class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final AiImgVideoSameIdeaActivity activity;

    public TabSelectedListener(AiImgVideoSameIdeaActivity activity) {
        this.activity = activity;
    }

    /** Styles tab as selected and shows its page; a null tab (index out of range) does nothing. */
    public final void select(TabLayout.Tab tab) {
        if (tab == null) {
            return;
        }
        int position = tab.getPosition();
        // Saved before any styling, so the position is kept even for a tab with no custom view.
        activity.configResult.selectPosition = position;
        View view = tab.getCustomView();
        if (view != null) {
            TextView name = view.findViewById(R.id.tv_tab_name);
            RelativeLayout background = view.findViewById(R.id.rl_tab_m);
            // The label text picks the style; onTabUnselected uses the same test so the two looks
            // stay paired.
            if (name.getText().toString().contains("拜年")) {
                background.setBackgroundTintList(ColorStateList.valueOf(activity.getColor(R.color.color_433232)));
                // Only the 拜年 tab swaps its icon; other tabs keep their drawable in both states.
                name.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.xcbn_tab_icon_s, 0, 0, 0);
                name.setTextColor(activity.getColor(R.color.color_FC6565));
            } else {
                background.setBackgroundTintList(ColorStateList.valueOf(activity.getColor(R.color.color_323743)));
                name.setTextColor(activity.getColor(R.color.color_6780FC));
            }
        }
        // With a swipe, PageChangeCallback selects the tab while the pager already shows that
        // page, so this guard skips a redundant move; false jumps without smooth scrolling.
        if (activity.viewPager != null && activity.viewPager.getCurrentItem() != position) {
            activity.viewPager.setCurrentItem(position, false);
        }
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        select(tab);
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        if (view == null) {
            return;
        }
        TextView name = view.findViewById(R.id.tv_tab_name);
        RelativeLayout background = view.findViewById(R.id.rl_tab_m);
        // Every unselected tab loses its background tint, whatever its label.
        background.setBackgroundTintList(ColorStateList.valueOf(activity.getColor(R.color.color_trans_0)));
        if (name.getText().toString().contains("拜年")) {
            name.setTextColor(activity.getColor(R.color.color_BE4848));
            name.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.xcbn_tab_icon, 0, 0, 0);
        } else {
            name.setTextColor(activity.getColor(R.color.color_878787));
        }
    }

    /**
     * Reselecting changes nothing, since the tab already carries the selected look.
     */
    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
