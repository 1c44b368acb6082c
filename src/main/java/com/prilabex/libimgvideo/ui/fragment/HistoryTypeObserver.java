/*
 * Moves AiImgVideoBFragment to the tab that fits a history entry's videoType and then hands the
 * entry on. Types 1, 2 and 3 select tab 0 and publish the JSON on tabViewModel.templateText. Type
 * 4 selects tab 1 and publishes it on transitionText. Any other type, or JSON that parses to null,
 * changes nothing.
 */
package com.prilabex.libimgvideo.ui.fragment;

import androidx.lifecycle.Observer;

import com.google.android.material.tabs.TabLayout;
import com.prilabex.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import app.user.JsonParser;

public final class HistoryTypeObserver implements Observer {
   public HistoryTypeObserver(AiImgVideoBFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onChanged(Object value) {
      String json = (String) value;
      AiImgVideoBFragment fragment = this.fragment;
      AiImgVideoHistoryEntity.ListDTO historyItem = new JsonParser().fromJson(json, AiImgVideoHistoryEntity.ListDTO.class);
      // The checks are separate ifs, but videoType holds a single value, so at most one branch
      // runs. For example, 4 skips the first three and selects index 1.
      if (historyItem != null) {
         if (historyItem.videoType == 1) {
            TabLayout.Tab tab = ((TabLayout) fragment.binding.tabLayoutView).getTabAt(0);
            // getTabAt returns null for an out-of-range index; the JSON is then not published
            // either.
            if (tab != null) {
               tab.select();
               fragment.tabViewModel.templateText.setValue(json);
            }
         }

         if (historyItem.videoType == 2) {
            TabLayout.Tab tab = ((TabLayout) fragment.binding.tabLayoutView).getTabAt(0);
            if (tab != null) {
               tab.select();
               fragment.tabViewModel.templateText.setValue(json);
            }
         }

         if (historyItem.videoType == 3) {
            TabLayout.Tab tab = ((TabLayout) fragment.binding.tabLayoutView).getTabAt(0);
            if (tab != null) {
               tab.select();
               fragment.tabViewModel.templateText.setValue(json);
            }
         }

         if (historyItem.videoType == 4) {
            TabLayout.Tab tab = ((TabLayout) fragment.binding.tabLayoutView).getTabAt(1);
            if (tab != null) {
               tab.select();
               fragment.tabViewModel.transitionText.setValue(json);
            }
         }
      }
   }

   public final AiImgVideoBFragment fragment;
}
