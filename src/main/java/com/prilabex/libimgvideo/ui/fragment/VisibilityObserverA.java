/*
 * Passes a Boolean from LiveData to AiImgVideoSingleFragment.onHiddenChanged; a null value throws
 * on unboxing.
 */
package com.prilabex.libimgvideo.ui.fragment;

import androidx.lifecycle.Observer;

public final class VisibilityObserverA implements Observer {
   public VisibilityObserverA(AiImgVideoSingleFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onChanged(Object value) {
      Boolean visible = (Boolean) value;
      this.fragment.onHiddenChanged(visible);
   }

   public final AiImgVideoSingleFragment fragment;
}
