/*
 * Receives the outcome of saving a video for VideoHistoryFragment3 and always hides the fragment's
 * loading indicator first. It then shows a success toast for code 1, or a failure toast plus an
 * app message for any other code.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import com.prilabex.baselib.net.Contact;
import app.activity.AppBootstrap;
import app.callbacks.CommonHelpers;
import common.StringBuilders;

public final class SaveVideoResultHandler implements Contact.SaveVideoToLocationCallBack {
    public final VideoHistoryFragment3 owner;

    public SaveVideoResultHandler(final VideoHistoryFragment3 owner) {
        this.owner = owner;
    }

    @Override
    public final void onSaveResult(final int n, final String s) {
        this.owner.hideLoading();
        // Any code other than 1 counts as a failure. The message s and a prefix built from
        // "&code=", the code and "&msg=" are passed to showAppMessage under "saveFail".
        if (n != 1) {
            AppBootstrap.getCurrentActivity().runOnUiThread(new SaveFailToast());
            StringBuilders.showAppMessage(s, CommonHelpers.buildPrefixedString("&code=", n, "&msg="), AppBootstrap.app, "saveFail");
            return;
        }
        AppBootstrap.getCurrentActivity().runOnUiThread(new SaveSuccessToast());
    }
}
