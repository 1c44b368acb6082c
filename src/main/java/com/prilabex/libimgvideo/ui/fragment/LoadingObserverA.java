/*
 * Maps a Boolean onto AiImgVideoBFragment's loading indicator: true calls showLoading, false
 * hideLoading, and null throws on unboxing.
 */
package com.prilabex.libimgvideo.ui.fragment;

import androidx.lifecycle.Observer;

public final class LoadingObserverA implements Observer {
   public LoadingObserverA(AiImgVideoBFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onChanged(Object value) {
      if ((Boolean) value) {
         this.fragment.showLoading();
      } else {
         this.fragment.hideLoading();
      }
   }

   public final AiImgVideoBFragment fragment;
}
