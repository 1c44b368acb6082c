/*
 * Sets the height of AiWordVideoFragment's lShowView from a height string, with a floor of 384 dp.
 * If dpToPx(384) gives 768, then "600" yields 768 and "900" yields 900.
 */
package com.prilabex.libimgvideo.ui.fragment;

import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.ViewSizeUtils;

public final class PromptHeightObserver implements Observer {
   public PromptHeightObserver(AiWordVideoFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onChanged(Object value) {
      String height = (String) value;
      AiWordVideoFragment fragment = this.fragment;
      int minHeight = ViewSizeUtils.dpToPx(384);
      ViewGroup.LayoutParams layoutParams = fragment.binding.lShowView.getLayoutParams();
      if (minHeight < CommonUtils.toInt(height)) {
         layoutParams.height = CommonUtils.toInt(height);
      } else {
         layoutParams.height = minHeight;
      }

      // Changing the params object alone does not relayout the view; setLayoutParams applies the
      // new height.
      fragment.binding.lShowView.setLayoutParams(layoutParams);
   }

   public final AiWordVideoFragment fragment;
}
