/*
 * Applies an inspiration item to AiImgVideoThreeFragment only when its videoType is 3; items for
 * other types are ignored, and a null value throws.
 */
package com.prilabex.libimgvideo.ui.fragment;

import androidx.lifecycle.Observer;

import com.prilabex.libimgvideo.entities.InspirationListDTO;

public final class InspirationObserver implements Observer {
   public InspirationObserver(AiImgVideoThreeFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onChanged(Object value) {
      InspirationListDTO inspiration = (InspirationListDTO) value;
      if (inspiration.videoType == 3) {
         this.fragment.applyInspiration(inspiration);
      }
   }

   public final AiImgVideoThreeFragment fragment;
}
