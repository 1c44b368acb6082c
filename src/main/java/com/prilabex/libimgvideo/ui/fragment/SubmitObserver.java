/*
 * Runs the same submit decision as ImageSubmitObserver for AiImgVideoThreeFragment. It checks
 * whether the three-image input still equals the loaded inspiration detail. It then lets
 * AiFuncGuard consume usage or route elsewhere, and otherwise goes to login, a permission prompt,
 * or submitPrompt(true).
 */
package com.prilabex.libimgvideo.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.prilabex.baselib.entities.AiInspirationDetailEntity;
import com.prilabex.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.ActionRecorder;
import com.prilabex.baselib.utils.AiFuncGuard;
import com.prilabex.deepstorypostai.IApplication;
import app.drm.DrmUtils;
import sytevo.HomeTab;

import java.util.List;

/**
 * 生成按钮点击观察者
 */
public final class SubmitObserver implements Observer {

    public final AiImgVideoThreeFragment fragment;

    public SubmitObserver(AiImgVideoThreeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        String action = (String) o;
        AiImgVideoThreeFragment frag = this.fragment;

        AiImgVideoHistoryEntity.ListDTO histItem = frag.historyItem;
        if (histItem != null) {
            histItem.getIsTkPhotoId();
        }

        // 计算相同性
        boolean isContent = false;
        AiInspirationDetailEntity.ResultBean detail = frag.detailResult;
        if (detail != null) {
            int funcMode = 1;
            if (detail.getFunctionName().equals("双图模式")) {
                funcMode = 2;
            } else if (frag.detailResult.getFunctionName().equals("三图模式")) {
                funcMode = 3;
            }

            if (funcMode == 3) {
                List<String> phonePaths = frag.detailResult.getThreeImgPhonePath();
                // In 三图模式, the left and middle paths and the prompt must equal the detail's first
                // two paths and prompts before the right slot is checked.
                if (phonePaths.size() >= 2
                        && frag.leftImgPath.equals(phonePaths.get(0))
                        && frag.middleImgPath.equals(phonePaths.get(1))
                        && frag.binding.thirdAiBoxPrinter.getText().toString()
                                .equals(frag.detailResult.getPrompts())) {
                    // With three stored paths the right image must be set and equal the third;
                    // with two it must be empty, so adding a right image to a two-image
                    // inspiration counts as changed.
                    if (phonePaths.size() == 3) {
                        isContent = !TextUtils.isEmpty(frag.rightImgPath)
                                && frag.rightImgPath.equals(phonePaths.get(2));
                    } else {
                        isContent = TextUtils.isEmpty(frag.rightImgPath);
                    }
                }
            }
        }

        // The guard is bypassed only when no same-item quota remains and the content is unchanged;
        // for example, a quota of 0 with isContent true goes straight to the login or permission
        // step.
        if (UserManage.getUserSameNum() > 0 || !isContent) {
            Context context = (Context) DrmUtils.getActivity(frag.fragmentActivity);
            // A true result ends handling without submitting.
            if (AiFuncGuard.consumeOrRoute(HomeTab.AI_IMG_VIDEO.id)) {
                AiImgVideoHistoryEntity.ListDTO item = frag.historyItem;
                if (item != null) {
                    item.getIsTkPhotoId();
                }
                return;
            }
        }

        if (UserManage.shouldShowVipEntry()) {
            ((IApplication) ActionRecorder.getInstance().handler).openLogin(frag.fragmentActivity, new Intent());
        } else if (!AiFuncGuard.showFuncUsePerm(new ThreeFragmentPermGrantedCallback(frag))) {
            // Submits at once when showFuncUsePerm returns false; when it returns true, the
            // ThreeFragmentPermGrantedCallback passed to it holds the follow-up.
            frag.submitPrompt(true);
        }
    }
}
