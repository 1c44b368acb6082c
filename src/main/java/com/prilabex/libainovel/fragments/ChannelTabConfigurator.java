/*
 * Builds the custom view for each channel tab that a TabLayoutMediator creates. It inflates the
 * channel tab item layout, writes the title found at the tab's position, and styles position 0 as
 * selected (visible indicator, light bold text) and every other position as unselected.
 * TabSelectedListener applies the same two styles when selection changes, so a style change in one
 * class needs the same change in the other.
 */
package com.prilabex.libainovel.fragments;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;
import com.prilabex.libainovel.R;

public final class ChannelTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final AiNovelMainFragment fragment;
    /**
     * Titles indexed by tab position; the list needs at least as many entries as the mediator
     * creates tabs, or get throws IndexOutOfBoundsException.
     */
    public final List channelTitles;

    public ChannelTabConfigurator(AiNovelMainFragment aiNovelMainFragment, ArrayList list) {
        this.fragment = aiNovelMainFragment;
        this.channelTitles = list;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        // Passing false uses the tab layout for layout parameters without attaching the view;
        // setCustomView attaches it afterwards.
        View view = LayoutInflater.from(fragment.fragmentActivity).inflate(R.layout.layout_ai_novel_channel_tab_item, fragment.binding.tabChannelLayout, false);
        TextView channelView = (TextView) view.findViewById(R.id.tv_channel);
        View indicatorView = view.findViewById(R.id.v_hen);
        // The first tab starts out selected
        if (position == 0) {
            indicatorView.setVisibility(View.VISIBLE);
            channelView.setTextColor(fragment.fragmentActivity.getColor(com.prilabex.baselib.R.color.color_F6F6F6));
            channelView.setTypeface(null, Typeface.BOLD);
        } else {
            indicatorView.setVisibility(View.INVISIBLE);
            channelView.setTextColor(fragment.fragmentActivity.getColor(com.prilabex.baselib.R.color.color_C9C9C9));
            channelView.setTypeface(null, Typeface.NORMAL);
        }
        channelView.setText((CharSequence) channelTitles.get(position));
        tab.setCustomView(view);
    }
}
