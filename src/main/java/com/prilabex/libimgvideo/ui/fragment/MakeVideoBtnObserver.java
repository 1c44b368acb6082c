/*
 * Applies a MakeVideoBtnBean to AiImgVideoBFragment's make-video controls. The enabled flag
 * enables subtitleText and shows overlayView only while disabled. VIP users see the points view
 * with a cost taken from configResult; others have it hidden.
 */
package com.prilabex.libimgvideo.ui.fragment;

import android.view.View;
import androidx.lifecycle.Observer;

import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.widgets.AiBoxPointsView;
import com.prilabex.libimgvideo.entities.MakeVideoBtnBean;

public final class MakeVideoBtnObserver implements Observer {
   public MakeVideoBtnObserver(AiImgVideoBFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onChanged(Object value) {
      MakeVideoBtnBean bean = (MakeVideoBtnBean) value;
      AiImgVideoBFragment fragment = this.fragment;
      fragment.binding.subtitleText.setEnabled(bean.enabled);
      if (bean.enabled) {
         fragment.binding.overlayView.setVisibility(View.GONE);
      } else {
         fragment.binding.overlayView.setVisibility(View.VISIBLE);
      }

      if (UserManage.isVip()) {
         ((AiBoxPointsView) fragment.binding.frame).setVisibility(View.VISIBLE);
         if (fragment.configResult != null) {
            // usePoints applies only when dsMode is off and either the switch is on or videoType
            // is 3. Example: dsMode false, switch off, videoType 1 gives guruUsePoints. Before
            // configResult arrives, the count is left unchanged.
            if (!bean.dsMode && (UserManage.isHailuoSwitchOn() || bean.videoType == 3)) {
               ((AiBoxPointsView) fragment.binding.frame).setPointsCount(fragment.configResult.usePoints);
            } else {
               ((AiBoxPointsView) fragment.binding.frame).setPointsCount(fragment.configResult.guruUsePoints);
            }
         }
      } else {
         ((AiBoxPointsView) fragment.binding.frame).setVisibility(View.GONE);
      }
   }

   public final AiImgVideoBFragment fragment;
}
