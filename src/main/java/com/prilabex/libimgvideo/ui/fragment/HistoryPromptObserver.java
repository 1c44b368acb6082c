package com.prilabex.libimgvideo.ui.fragment;

import androidx.lifecycle.Observer;

import com.prilabex.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.prilabex.baselib.widgets.AiBoxPrinterEditText;
import app.user.JsonParser;

/**
 * Restores a history item into the word-video fragment: its prompt text and guru mode.
 */
public final class HistoryPromptObserver implements Observer {
   public HistoryPromptObserver(AiWordVideoFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onChanged(Object value) {
      String json = (String) value;
      AiWordVideoFragment fragment = this.fragment;
      AiImgVideoHistoryEntity.ListDTO historyItem = (AiImgVideoHistoryEntity.ListDTO) new JsonParser().fromJson(AiImgVideoHistoryEntity.ListDTO.class, json);
      // This is stored even when parsing yields null, so a bad payload clears the previous item.
      fragment.historyItem = historyItem;
      if (historyItem != null) {
         ((AiBoxPrinterEditText) fragment.binding.promptInput).setText(historyItem.prompt);
         // setGuruMode runs only when the mode actually flips. isGuru 1 means on and any other
         // value means off.
         if (fragment.historyItem.isGuru == 1) {
            if (!fragment.guruEnabled) {
               fragment.guruEnabled = true;
               fragment.setGuruMode(true);
            }
         } else if (fragment.guruEnabled) {
            fragment.guruEnabled = false;
            fragment.setGuruMode(false);
         }
      }
   }

   public final AiWordVideoFragment fragment;
}
