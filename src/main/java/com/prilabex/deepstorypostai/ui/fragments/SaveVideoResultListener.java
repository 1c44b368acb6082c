/*
 * Receives the result of saving a video locally. It hides the fragment's loading indicator first,
 * and an errorCode of 1 then posts the success toast on the current activity's UI thread.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.app.Application;

import app.activity.AppBootstrap;
import app.base.BaseBindFragment;
import app.drm.DrmUtils;

import com.prilabex.baselib.net.Contact;

// 视频保存回调 — VideoListFragment3
public final class SaveVideoResultListener implements Contact.SaveVideoToLocationCallBack {
    public final BaseBindFragment<?> fragment;

    public SaveVideoResultListener(BaseBindFragment<?> fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSaveResult(int errorCode, String msg) {
        fragment.hideLoading();
        if (errorCode == 1) {
            AppBootstrap.getCurrentActivity().runOnUiThread(new SaveSuccessToast());
            return;
        }
        // Any other code posts the failure toast and passes msg with a "&code=<n>&msg=" suffix,
        // for example "&code=3&msg=", to showAppMessage under the saveFail tag.
        AppBootstrap.getCurrentActivity().runOnUiThread(new SaveFailToast());
        Application app = AppBootstrap.app;
        DrmUtils.showAppMessage(msg, DrmUtils.toStringBuilder("&code=" + errorCode + "&msg="), app, "saveFail");
    }
}
