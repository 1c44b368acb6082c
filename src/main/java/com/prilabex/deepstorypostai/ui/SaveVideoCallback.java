/*
 * Receives the result of FileUtils.saveVideoToAlbum, which AiVideoMakeResultActivity.playVideo
 * passes it to. State code 1 posts SaveSuccessRunnable to the current activity's UI thread. Any
 * other code posts SaveFailRunnable and logs a "saveFail" event that carries the code, the
 * URL-encoded message and way=videoPlay.
 */
package com.prilabex.deepstorypostai.ui;

import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.Contact;
import com.prilabex.baselib.utils.CommonUtils;

import app.activity.AppBootstrap;
import app.callbacks.CommonHelpers;

public final class SaveVideoCallback
implements Contact.SaveVideoToLocationCallBack {

    @Override
    public final void onSaveResult(int stateCode, String msg) {
        if (stateCode == 1) {
            AppBootstrap.getCurrentActivity().runOnUiThread(new SaveSuccessRunnable());
        } else {
            AppBootstrap.getCurrentActivity().runOnUiThread(new SaveFailRunnable());
            UserManage.logEvent(AppBootstrap.app, "saveFail", CommonHelpers.buildPrefixedString("&code=", stateCode, "&msg=").append(CommonUtils.urlEncode(msg)).append("&way=videoPlay").toString());
        }
    }
}
