/*
 * Receives the album-save result for the trailer list. It hides the fragment's loading indicator
 * first on every result. Code 1 posts a success toast; any other code posts a failure toast and
 * passes msg and the code, built into a "&code=…&msg=" string, to DrmUtils.showAppMessage.
 */
package com.prilabex.deepstorypostai.ui.trailer;

import com.prilabex.baselib.net.Contact;

import app.activity.AppBootstrap;
import app.callbacks.CommonHelpers;
import app.drm.DrmUtils;

public final class SaveToLocationCallback implements Contact.SaveVideoToLocationCallBack {
    public final TrailerListFragment fragment;

    public SaveToLocationCallback(TrailerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSaveResult(int code, String msg) {
        this.fragment.hideLoading();
        if (code == 1) {
            AppBootstrap.getCurrentActivity().runOnUiThread(new SaveSuccessToast());
            return;
        }
        AppBootstrap.getCurrentActivity().runOnUiThread(new SaveFailToast());
        DrmUtils.showAppMessage(msg, CommonHelpers.buildPrefixedString("&code=", code, "&msg="), AppBootstrap.app, "saveFail");
    }
}
