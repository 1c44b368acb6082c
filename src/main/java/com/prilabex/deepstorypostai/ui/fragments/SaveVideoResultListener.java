package com.prilabex.deepstorypostai.ui.fragments;

import android.app.Application;

import app.activity.AppBootstrap;
import app.base.BaseBindFragment;
import app.drm.DrmUtils;

import com.prilabex.baselib.net.Contact;

/**
 * Result of saving a video to the phone's gallery, for every video list page. Every result hides
 * the page's loading first. errorCode 1 means success; any other code shows the failure toast and
 * also reports msg under "saveFail". Toasts are posted to the current activity's UI thread.
 */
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
        AppBootstrap.getCurrentActivity().runOnUiThread(new SaveFailToast());
        Application app = AppBootstrap.app;
        DrmUtils.showAppMessage(msg, DrmUtils.toStringBuilder("&code=" + errorCode + "&msg="), app, "saveFail");
    }
}
