/*
 * Decides what a generate request does for AiImgVideoBFragment2. It checks whether the
 * double-image input still equals the loaded inspiration detail. It then lets AiFuncGuard consume
 * usage or route elsewhere, and otherwise goes to login, a permission prompt, or
 * checkPromptAndSend(true).
 */
package com.prilabex.libimgvideo.ui.fragment;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.Observer;

import com.prilabex.baselib.entities.AiInspirationDetailEntity;
import com.prilabex.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.ActionRecorder;
import com.prilabex.baselib.utils.AiFuncGuard;
import com.prilabex.deepstorypostai.IApplication;
import app.drm.DrmUtils;
import sytevo.HomeTab;

/**
 * 图片提交观察者
 */
public final class ImageSubmitObserver implements Observer {

    public final AiImgVideoBFragment2 fragment;

    public ImageSubmitObserver(AiImgVideoBFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        String str = (String) o;
        AiImgVideoBFragment2 frag = this.fragment;

        AiImgVideoHistoryEntity.ListDTO histItem = frag.historyItem;
        if (histItem != null) {
            histItem.getIsTkPhotoId();
        }

        boolean isDoubleMode = false;
        AiInspirationDetailEntity.ResultBean detail = frag.detailBean;
        if (detail != null) {
            int funcMode = 1;
            if (detail.getFunctionName().equals("双图模式")) {
                funcMode = 2;
            } else if (frag.detailBean.getFunctionName().equals("三图模式")) {
                funcMode = 3;
            }
            // The input counts as unchanged only for a 双图模式 detail with exactly two paths whose
            // left path, right path and prompt all equal the detail's values.
            if (funcMode == 2 &&
                    frag.detailBean.getThreeImgPhonePath().size() == 2 &&
                    frag.leftImagePath.equals(frag.detailBean.getThreeImgPhonePath().get(0)) &&
                    frag.rightImagePath.equals(frag.detailBean.getThreeImgPhonePath().get(1)) &&
                    frag.binding.doubleAiBoxPrinter.getText().toString().equals(frag.detailBean.getPrompts())) {
                isDoubleMode = true;
            }
        }

        // The guard is skipped only when no same-item quota remains and the inspiration is
        // resubmitted unchanged; for example, a quota of 0 with isDoubleMode true goes straight to
        // the login or permission step.
        if (UserManage.getUserSameNum() > 0 || !isDoubleMode) {
            Context context = (Context) DrmUtils.getActivity(frag.fragmentActivity);
            // A true result ends handling here, with no login, permission or send step.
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
        } else if (!AiFuncGuard.showFuncUsePerm(new DoubleFragmentPermGrantedCallback(frag))) {
            // Reached when showFuncUsePerm returns false; when it returns true, the follow-up is
            // left to the DoubleFragmentPermGrantedCallback passed to it.
            frag.checkPromptAndSend(true);
        }
    }
}
