/*
 * Tab listener for ProductTabFragment. A selected tab turns its label dark and adds the fragment
 * class at its position into the host's frame, and an unselected tab turns its label grey.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.anim.base.TabSelectAdapter;

import com.google.android.material.tabs.TabLayout;
import com.prilabex.deepstorypostai.R;

public final class TabSelectListener extends TabSelectAdapter {

    public final ProductTabFragment host;

    public TabSelectListener(ProductTabFragment tabFragment) {
        host = tabFragment;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        int index = tab.getPosition();
        View tabCustomView = tab.getCustomView();
        // A tab without a custom view returns here, before both the recolouring and the fragment
        // change.
        if (tabCustomView == null)
            return;
        TextView tabTextView = tabCustomView.findViewById(R.id.tab_text);
        tabTextView.setTextColor(host.fragmentActivity.getColor(R.color.color_111817));
        // The tab position indexes host.tabClasses directly, so tabs and classes must line up;
        // position 2, for example, adds VideoListFragment.
        Class fragClass = (Class) host.tabClasses.get(index);
        host.addFragment(host.getChildFragmentManager(), fragClass, ((FrameLayout) host.binding.frame).getId());
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        View tabCustomView = tab.getCustomView();
        if (tabCustomView == null)
            return;
        TextView tabTextView = tabCustomView.findViewById(R.id.tab_text);
        tabTextView.setTextColor(host.fragmentActivity.getColor(R.color.color_8A94A3));
    }
}
