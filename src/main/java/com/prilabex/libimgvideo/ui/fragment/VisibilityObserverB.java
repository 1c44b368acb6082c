/*
 * Passes a Boolean from LiveData to AiImgVideoThreeFragment.onHiddenChanged; a null value throws
 * on unboxing.
 */
package com.prilabex.libimgvideo.ui.fragment;

import androidx.lifecycle.Observer;

public final class VisibilityObserverB implements Observer {
   public VisibilityObserverB(AiImgVideoThreeFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onChanged(Object value) {
      Boolean visible = (Boolean) value;
      this.fragment.onHiddenChanged(visible);
   }

   public final AiImgVideoThreeFragment fragment;
}
