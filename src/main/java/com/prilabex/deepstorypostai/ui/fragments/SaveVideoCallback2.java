/*
 * Receives the outcome of saving a video for VideoListFragment2. The loading indicator is hidden
 * in every case. A result of 1 shows the success toast on the UI thread. Any other result shows
 * the failure toast and reports "saveFail" with the code and message.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.app.Application;

import com.prilabex.baselib.net.Contact;

import app.activity.AppBootstrap;
import app.callbacks.CommonHelpers;
import app.drm.DrmUtils;

public final class SaveVideoCallback2 implements Contact.SaveVideoToLocationCallBack {
    public final VideoListFragment2 fragment;

    public SaveVideoCallback2(VideoListFragment2 videoListFragment2) {
        this.fragment = videoListFragment2;
    }

    @Override // com.prilabex.baselib.net.Contact.SaveVideoToLocationCallBack
    public final void onSaveResult(int i, String str) {
        this.fragment.hideLoading();
        if (i == 1) {
            // Toasts are posted through the current activity's runOnUiThread rather than shown
            // directly from the callback.
            AppBootstrap.getCurrentActivity().runOnUiThread(new SaveSuccessToast());
            return;
        }
        AppBootstrap.getCurrentActivity().runOnUiThread(new SaveFailToast());
        Application application = AppBootstrap.app;
        // The report is built from the numeric code and the message, so failures can be told apart
        // by code.
        DrmUtils.showAppMessage(str, CommonHelpers.buildPrefixedString("&code=", i, "&msg="), application, "saveFail");
    }
}
