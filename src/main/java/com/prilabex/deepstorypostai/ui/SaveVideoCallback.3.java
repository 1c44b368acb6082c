/*
 * Reacts to the result of saving a video locally. Code 1 posts a success toast on the UI thread.
 * Any other code posts a failure toast and logs a saveFail event with the code and the URL-encoded
 * message.
 */
package com.prilabex.deepstorypostai.ui;

import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.Contact;
import com.prilabex.baselib.utils.CommonUtils;

import app.activity.AppBootstrap;
import app.callbacks.CommonHelpers;

public final class SaveVideoCallback implements Contact.SaveVideoToLocationCallBack {
    @Override
    public final void onSaveResult(int i, String str) {
        if (i == 1) {
            // The result can arrive off the main thread, so each toast is posted through the
            // current activity.
            AppBootstrap.getCurrentActivity().runOnUiThread(new SaveSuccessToastRunnable());
            return;
        }

        AppBootstrap.getCurrentActivity().runOnUiThread(new SaveFailToastRunnable());
        UserManage.logEvent(AppBootstrap.app, "saveFail", CommonHelpers.buildPrefixedString("&code=", i, "&msg=").append(CommonUtils.urlEncode(str)).append("&way=videoPlay").toString());

    }
}
