/*
 * Decides what a click on the AI word-to-video screen does. AiFuncGuard first tries to consume or
 * route the AI_IMG_VIDEO tab id, and only when it does not does the click go further. Then, if a
 * VIP entry should be shown, the login flow opens. Otherwise a permission prompt may intercept,
 * and checkInputAndSubmit runs only when no prompt was shown.
 */
package com.prilabex.libimgvideo.ui.fragment;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import java.util.Objects;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.ActionRecorder;
import com.prilabex.baselib.utils.AiFuncGuard;
import com.prilabex.deepstorypostai.IApplication;
import sytevo.HomeTab;

public final class AiImgVideoClickObserver implements Observer {
   public AiImgVideoClickObserver(AiWordVideoFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onChanged(Object value) {
      AiWordVideoFragment fragment = this.fragment;
      // Throws before any routing if the fragment has no activity, because the login branch needs
      // it.
      Objects.requireNonNull(fragment.fragmentActivity);
      if (!AiFuncGuard.consumeOrRoute(HomeTab.AI_IMG_VIDEO.id)) {
         if (UserManage.shouldShowVipEntry()) {
            ActionRecorder.FeatureGateHandler handler = ActionRecorder.getInstance().handler;
            FragmentActivity activity = fragment.fragmentActivity;
            // The Intent is empty, so openLogin gets no extras. The handler must be an
            // IApplication, or the cast throws ClassCastException.
            Intent intent = new Intent();
            ((IApplication) handler).openLogin(activity, intent);
         } else if (!AiFuncGuard.showFuncUsePerm(new FuncPermCallback(fragment))) {
            fragment.checkInputAndSubmit();
         }
      }
   }

   public final AiWordVideoFragment fragment;
}
