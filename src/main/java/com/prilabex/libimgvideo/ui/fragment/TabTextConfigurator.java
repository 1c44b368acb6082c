/*
 * Builds each outer tab's custom view while TabLayoutMediator attaches. It inflates the tab item
 * layout and labels it from titles by position. Position 0 starts styled as selected (visible
 * v_line, F6F6F6 text) and the rest as unselected, the same look HistoryTabSelectListener applies
 * later.
 */
package com.prilabex.libimgvideo.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.prilabex.libimgvideo.R;

import java.util.ArrayList;
import java.util.List;

public final class TabTextConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
   public TabTextConfigurator(AiImgVideoOuterFragment fragment, ArrayList titles) {
      this.fragment = fragment;
      this.titles = titles;
   }

   @Override
   public final void onConfigureTab(TabLayout.Tab tab, int position) {
      // The TabLayout is passed as parent only so the layout params fit it; setCustomView does the
      // attaching.
      View tabView = LayoutInflater.from(this.fragment.fragmentActivity).inflate(R.layout.layout_ai_img_video_second_tab_item, (TabLayout) this.fragment.binding.headerGroup, false);
      TextView tabName = (TextView) tabView.findViewById(R.id.tv_tab_name);
      View line = tabView.findViewById(R.id.v_line);
      if (position == 0) {
         line.setVisibility(View.VISIBLE);
         tabName.setTextColor(this.fragment.fragmentActivity.getColor(R.color.color_gray_F6F6F6));
      } else {
         line.setVisibility(View.INVISIBLE);
         tabName.setTextColor(this.fragment.fragmentActivity.getColor(R.color.color_gray_999999));
      }

      // titles needs an entry for every adapter position, or get throws IndexOutOfBoundsException.
      tabName.setText((CharSequence) this.titles.get(position));
      tab.setCustomView(tabView);
   }

   public final AiImgVideoOuterFragment fragment;
   public final List titles;
}
