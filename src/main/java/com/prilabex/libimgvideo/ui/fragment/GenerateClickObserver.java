/*
 * Decides what a generate click does on the single-image page. It first checks whether the current
 * image path, an empty style and the prompt text all still match a selected inspiration in
 * single-image mode. Unless the user has same-use credit left, that match skips the usage guard;
 * otherwise AiFuncGuard.consumeOrRoute can end the click. The user then goes either to login, when
 * the VIP entry should show, or to the permission prompt, and generation starts here only when
 * that prompt is not shown.
 */
package com.prilabex.libimgvideo.ui.fragment;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.prilabex.baselib.entities.AiInspirationDetailEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.ActionRecorder;
import com.prilabex.baselib.utils.AiFuncGuard;
import com.prilabex.baselib.widgets.AiBoxPrinterEditText;
import com.prilabex.deepstorypostai.IApplication;

import sytevo.HomeTab;
import java.util.Objects;

public final class GenerateClickObserver implements Observer {
    public final AiImgVideoSingleFragment fragment;

    public GenerateClickObserver(AiImgVideoSingleFragment aiImgVideoSingleFragment) {
        this.fragment = aiImgVideoSingleFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        AiImgVideoSingleFragment aiImgVideoSingleFragment = this.fragment;
        aiImgVideoSingleFragment.hasHistoryItem();
        // 1 when the single-image input still matches the selected inspiration unchanged
        int i2 = 0;
        AiInspirationDetailEntity.ResultBean resultBean = aiImgVideoSingleFragment.inspirationResult;
        if (resultBean != null) {
            int i3;
            // The function name sets the mode: the two fixed names give 2 and 3 and any other name
            // gives 1; for example, a mode-3 inspiration leaves i2 at 0, so the guard below is
            // always checked.
            if (resultBean.getFunctionName().equals("双图模式")) {
                i3 = 2;
            } else if (aiImgVideoSingleFragment.inspirationResult.getFunctionName().equals("三图模式")) {
                i3 = 3;
            } else {
                i3 = 1;
            }
            if (i3 == 1 && !aiImgVideoSingleFragment.inspirationResult.getThreeImgPhonePath().isEmpty() && aiImgVideoSingleFragment.localImagePath.equals(aiImgVideoSingleFragment.inspirationResult.getThreeImgPhonePath().get(0)) && aiImgVideoSingleFragment.inspirationResult.getStyle().isEmpty() && aiImgVideoSingleFragment.viewBinding.boxPrinter.getText().toString().equals(aiImgVideoSingleFragment.inspirationResult.getPrompts())) {
                i2 = 1;
            }
        }
        // The guard is skipped only when the inspiration matches and the user's same-use count is
        // 0 or less; a true result from consumeOrRoute ends the click.
        if (UserManage.getUserSameNum() > 0 || i2 == 0) {
            Context context = (Context) Objects.requireNonNull(aiImgVideoSingleFragment.fragmentActivity);
            if (AiFuncGuard.consumeOrRoute(HomeTab.AI_IMG_VIDEO.id)) {
                aiImgVideoSingleFragment.hasHistoryItem();
                return;
            }
        }
        // Login is opened through the recorder's handler, cast to the application class, with an
        // empty intent.
        if (UserManage.shouldShowVipEntry()) {
            ActionRecorder.FeatureGateHandler callback = ActionRecorder.getInstance().handler;
            FragmentActivity fragmentActivity = aiImgVideoSingleFragment.fragmentActivity;
            Intent intent = new Intent();
            ((IApplication) callback).openLogin(fragmentActivity, intent);
        } else if (!AiFuncGuard.showFuncUsePerm(new PermGrantedCallback(aiImgVideoSingleFragment))) {
            aiImgVideoSingleFragment.generateFromPrompt(true, true);
        }
    }
}
