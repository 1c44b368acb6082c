/*
 * Styles the custom views of AiImgVideoBFragment's middle tabs. Selecting a tab puts the
 * shape_corner_464646_solid_11dp drawable behind rl_tab_m and sets F6F6F6 text. Unselecting
 * removes the background and sets 999999 text. Reselecting changes nothing. Each tab needs a
 * custom view containing rl_tab_m and tv_tab_name, or these calls throw a NullPointerException.
 */
package com.prilabex.libimgvideo.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.prilabex.libimgvideo.R;

public final class MiddleTabSelectListener implements TabLayout.OnTabSelectedListener {
   public MiddleTabSelectListener(AiImgVideoBFragment fragment) {
      this.adapterFragment = fragment;
   }

   @Override
   public final void onTabReselected(TabLayout.Tab tab) {
   }

   @Override
   public final void onTabSelected(TabLayout.Tab tab) {
      View customView = tab.getCustomView();
      View background = (RelativeLayout) customView.findViewById(R.id.rl_tab_m);
      TextView tabName = (TextView) customView.findViewById(R.id.tv_tab_name);
      background.setBackground(this.adapterFragment.fragmentActivity.getDrawable(R.drawable.shape_corner_464646_solid_11dp));
      tabName.setTextColor(this.adapterFragment.fragmentActivity.getColor(R.color.color_F6F6F6));
   }

   @Override
   public final void onTabUnselected(TabLayout.Tab tab) {
      View customView = tab.getCustomView();
      View background = (RelativeLayout) customView.findViewById(R.id.rl_tab_m);
      TextView tabName = (TextView) customView.findViewById(R.id.tv_tab_name);
      background.setBackground(null);
      tabName.setTextColor(this.adapterFragment.fragmentActivity.getColor(R.color.color_gray_999999));
   }

   public final AiImgVideoBFragment adapterFragment;
}
