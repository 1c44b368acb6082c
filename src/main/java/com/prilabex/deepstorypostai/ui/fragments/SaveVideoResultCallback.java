/*
 * Receives the result of saving a video to local storage. The loading indicator is hidden first in
 * every case. Code 1 posts the success toast to the current activity's UI thread; any other code
 * posts the failure toast and passes the message, prefixed with the code, to showAppMessage under
 * the "saveFail" tag.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.app.Application;

import app.activity.AppBootstrap;
import app.callbacks.CommonHelpers;
import app.drm.DrmUtils;

import com.prilabex.baselib.net.Contact;

public final class SaveVideoResultCallback implements Contact.SaveVideoToLocationCallBack {

    public final VideoManageFragment fragment;

    public SaveVideoResultCallback(VideoManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSaveResult(int code, String message) {
        fragment.hideLoading();
        if (code == 1) {
            AppBootstrap.getCurrentActivity().runOnUiThread(new SaveSuccessToastRunnable());
        } else {
            AppBootstrap.getCurrentActivity().runOnUiThread(new SaveFailToastRunnable());
            Application app = AppBootstrap.app;
            // The prefix is built from "&code=" and the numeric code followed by "&msg=", for
            // example "&code=3&msg=".
            DrmUtils.showAppMessage(message, CommonHelpers.buildPrefixedString("&code=", code, "&msg="), app, "saveFail");
        }
    }
}
