/*
 * Restores a saved history entry into AiWordVideoFragment. The JSON is parsed into a ListDTO and
 * stored on fragment.historyItem even when the result is null. The entry's prompt is then put into
 * the printer text box.
 */
package com.prilabex.libimgvideo.ui.fragment;

import androidx.lifecycle.Observer;

import com.prilabex.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.prilabex.baselib.widgets.AiBoxPrinterEditText;
import app.user.JsonParser;

public final class HistoryPromptObserver implements Observer {
   public HistoryPromptObserver(AiWordVideoFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onChanged(Object value) {
      String json = (String) value;
      AiWordVideoFragment fragment = this.fragment;
      AiImgVideoHistoryEntity.ListDTO historyItem = new JsonParser().fromJson(json, AiImgVideoHistoryEntity.ListDTO.class);
      fragment.historyItem = historyItem;
      if (historyItem != null) {
         fragment.binding.aiBoxPrinter.setText(historyItem.prompt);
         // guruMode follows isGuru == 1. onGuruModeChanged runs only when the flag actually flips,
         // so replaying an entry with the same mode triggers nothing.
         if (fragment.historyItem.isGuru == 1) {
            if (!fragment.guruMode) {
               fragment.guruMode = true;
               fragment.onGuruModeChanged(true);
            }
         } else if (fragment.guruMode) {
            fragment.guruMode = false;
            fragment.onGuruModeChanged(false);
         }
      }
   }

   public final AiWordVideoFragment fragment;
}
