/*
 * Restyles channel tabs as TabLayout selection moves, and a reselect changes nothing. The newly
 * selected tab gets a visible indicator and a light bold title, and the tab left behind gets an
 * invisible indicator and a dim normal title. It relies on every tab carrying a custom view built
 * from the channel tab layout, as ChannelTabConfigurator sets up; a tab without one makes
 * getCustomView return null and the lookups throw.
 */
package com.prilabex.libainovel.fragments;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.prilabex.libainovel.R;

public final class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final AiNovelMainFragment fragment;

    public TabSelectedListener(AiNovelMainFragment aiNovelMainFragment) {
        this.fragment = aiNovelMainFragment;
    }

    // Selected tab: show the indicator and highlight the title
    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        View customView = tab.getCustomView();
        View indicatorView = customView.findViewById(R.id.v_hen);
        TextView channelView = (TextView) customView.findViewById(R.id.tv_channel);
        indicatorView.setVisibility(View.VISIBLE);
        // Colours are read through the fragment's activity, so that activity must be set whenever
        // the listener fires.
        channelView.setTextColor(fragment.fragmentActivity.getColor(com.prilabex.baselib.R.color.color_F6F6F6));
        channelView.setTypeface(null, Typeface.BOLD);
    }

    // Unselected tab: hide the indicator and dim the title
    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        View customView = tab.getCustomView();
        // INVISIBLE rather than GONE keeps the indicator's space, so the title does not move
        // between the two states.
        customView.findViewById(R.id.v_hen).setVisibility(View.INVISIBLE);
        TextView channelView = (TextView) customView.findViewById(R.id.tv_channel);
        channelView.setTextColor(fragment.fragmentActivity.getColor(com.prilabex.baselib.R.color.color_C9C9C9));
        channelView.setTypeface(null, Typeface.NORMAL);
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
