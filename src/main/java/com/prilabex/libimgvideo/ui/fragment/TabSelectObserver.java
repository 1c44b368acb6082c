/*
 * Selects the outer tab that matches a creation-type name. DoubleVideo's name selects index 1 and
 * ThirdVideo's selects index 2. Any other string, null included, falls back to index 0. Through
 * TabLayoutMediator, selecting a tab also moves the pager to that page.
 */
package com.prilabex.libimgvideo.ui.fragment;

import androidx.lifecycle.Observer;

import com.google.android.material.tabs.TabLayout;
import sytevo.VideoCreationType;

public final class TabSelectObserver implements Observer {
   public TabSelectObserver(AiImgVideoOuterFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onChanged(Object value) {
      String typeName = (String) value;
      AiImgVideoOuterFragment fragment = this.fragment;
      if (VideoCreationType.DoubleVideo.name.equals(typeName)) {
         TabLayout.Tab tab = ((TabLayout) fragment.binding.headerGroup).getTabAt(1);
         if (tab != null) {
            tab.select();
         }
      } else if (VideoCreationType.ThirdVideo.name.equals(typeName)) {
         TabLayout.Tab tab = ((TabLayout) fragment.binding.headerGroup).getTabAt(2);
         if (tab != null) {
            tab.select();
         }
      } else {
         TabLayout.Tab tab = ((TabLayout) fragment.binding.headerGroup).getTabAt(0);
         if (tab != null) {
            tab.select();
         }
      }
   }

   public final AiImgVideoOuterFragment fragment;
}
