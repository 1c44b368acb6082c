/*
 * Styles the custom tab views of AiImgVideoOuterFragment's top tabs as the selection changes. The
 * selected tab shows its v_line and F6F6F6 text. The unselected tab hides the line and uses 999999
 * text. Each tab must carry the custom view set by TabTextConfigurator; without it, getCustomView
 * returns null and the lookup throws.
 */
package com.prilabex.libimgvideo.ui.fragment;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.prilabex.libimgvideo.R;

public final class HistoryTabSelectListener implements TabLayout.OnTabSelectedListener {
   public HistoryTabSelectListener(AiImgVideoOuterFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onTabReselected(TabLayout.Tab tab) {
   }

   @Override
   public final void onTabSelected(TabLayout.Tab tab) {
      View customView = tab.getCustomView();
      View line = customView.findViewById(R.id.v_line);
      TextView tabName = (TextView) customView.findViewById(R.id.tv_tab_name);
      // The line is set INVISIBLE, not GONE, on unselect, so tabs keep the same height either way.
      line.setVisibility(View.VISIBLE);
      tabName.setTextColor(this.fragment.fragmentActivity.getColor(R.color.color_gray_F6F6F6));
   }

   @Override
   public final void onTabUnselected(TabLayout.Tab tab) {
      View customView = tab.getCustomView();
      View line = customView.findViewById(R.id.v_line);
      TextView tabName = (TextView) customView.findViewById(R.id.tv_tab_name);
      line.setVisibility(View.INVISIBLE);
      tabName.setTextColor(this.fragment.fragmentActivity.getColor(R.color.color_gray_999999));
   }

   public final AiImgVideoOuterFragment fragment;
}
