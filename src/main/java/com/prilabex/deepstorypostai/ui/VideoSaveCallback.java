/*
 * Reports the outcome of saving a video. Code 1 posts the success toast to the current activity's
 * UI thread. Any other code posts the failure toast and logs a saveFail event with the code, the
 * encoded message and way=videoPlay.
 */
package com.prilabex.deepstorypostai.ui;

import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.Contact;
import com.prilabex.baselib.utils.CommonUtils;

import app.activity.AppBootstrap;
import app.callbacks.CommonHelpers;

public final class VideoSaveCallback implements Contact.SaveVideoToLocationCallBack {
    @Override
    public final void onSaveResult(int code, String msg) {
        if (code == 1) {
            AppBootstrap.getCurrentActivity().runOnUiThread(new SaveSuccessToast());
            return;
        }
        AppBootstrap.getCurrentActivity().runOnUiThread(new SaveFailToast());
        // msg is URL-encoded, so & or = characters in it cannot break the parameter string.
        UserManage.logEvent(AppBootstrap.app, "saveFail", CommonHelpers.buildPrefixedString("&code=", code, "&msg=").append(CommonUtils.urlEncode(msg)).append("&way=videoPlay").toString());
    }
}
