/*
 * Tab configuration for the two-tab fragment. For each position it inflates a custom tab view,
 * styles it and sets its title from the list. Position 0 starts highlighted with a rounded
 * background and light text, matching the pager's default first page, while the other positions
 * get no background and gray text.
 */
package com.prilabex.libimgvideo.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.prilabex.libimgvideo.R;

import java.util.ArrayList;
import java.util.List;

public final class TabViewBinder implements TabLayoutMediator.TabConfigurationStrategy {
    public final AiImgVideoBFragment fragment;
    public final List tabTitles;

    public TabViewBinder(AiImgVideoBFragment aiImgVideoBFragment, ArrayList arrayList) {
        this.fragment = aiImgVideoBFragment;
        this.tabTitles = arrayList;
    }

    @Override // com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy
    public final void onConfigureTab(TabLayout.Tab tab, int i) {
        AiImgVideoBFragment aiImgVideoBFragment = this.fragment;
        // Inflated against the tab layout without attaching, so the tab layout's params apply and
        // setCustomView below adds the view.
        View inflate = LayoutInflater.from(aiImgVideoBFragment.fragmentActivity).inflate(com.prilabex.baselib.R.layout.layout_choose_send_novel_video_tab, (TabLayout) aiImgVideoBFragment.binding.tabLayoutView, false);
        TextView textView = (TextView) inflate.findViewById(R.id.tv_tab_name);
        RelativeLayout relativeLayout = (RelativeLayout) inflate.findViewById(R.id.rl_tab_m);
        // The style is fixed when the tab is created, based only on position.
        if (i == 0) {
            relativeLayout.setBackground(aiImgVideoBFragment.fragmentActivity.getDrawable(R.drawable.shape_corner_464646_solid_11dp));
            textView.setTextColor(aiImgVideoBFragment.fragmentActivity.getColor(R.color.color_F6F6F6));
        } else {
            relativeLayout.setBackground(null);
            textView.setTextColor(aiImgVideoBFragment.fragmentActivity.getColor(R.color.color_gray_999999));
        }
        // The title list needs an entry for every pager position; a position past its end throws
        // IndexOutOfBoundsException.
        textView.setText((CharSequence) this.tabTitles.get(i));
        tab.setCustomView(inflate);
    }
}
