/*
 * Switches the works activity between fragments as tabs are picked, highlighting the selected
 * tab's label and restoring the plain style on the one left.
 */
package com.prilabex.deepstorypostai.ui.trailer;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import app.anim.base.TabSelectAdapter;

import com.google.android.material.tabs.TabLayout;
import com.prilabex.deepstorypostai.R;

/**
 * 标签页选择监听器
 */
public final class WorksTabSelectedListener extends TabSelectAdapter {
    public final AiTrailerWorksSelectActivity activity;

    public WorksTabSelectedListener(AiTrailerWorksSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // pageIndex is updated before the custom-view check, so a tab without one still changes
        // the index but shows no fragment.
        activity.pageIndex = tab.getPosition();
        View customView = tab.getCustomView();
        if (customView == null) return;
        
        TextView labelText = (TextView) customView.findViewById(R.id.tabText);
        labelText.setTextColor(activity.getColor(R.color.black));
        labelText.setBackgroundTintList(ColorStateList.valueOf(activity.getColor(R.color.color_booker_theme_yellow_d79d15)));
        
        // fragmentClasses is indexed by tab position, so its order must match the tabs.
        Class targetClass = (Class) activity.fragmentClasses.get(activity.pageIndex);
        activity.showFragment(activity.getSupportFragmentManager(), targetClass, activity.binding.container.getId());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        View customView = tab.getCustomView();
        if (customView == null) return;
        
        TextView labelText = (TextView) customView.findViewById(R.id.tabText);
        // Unselected labels get the grey text and button tint, undoing the black-on-yellow
        // selected look.
        labelText.setTextColor(activity.getColor(R.color.color_book_theme_txt_3d454d));
        labelText.setBackgroundTintList(ColorStateList.valueOf(activity.getColor(R.color.color_booker_theme_btn_3d454d)));
    }
}
