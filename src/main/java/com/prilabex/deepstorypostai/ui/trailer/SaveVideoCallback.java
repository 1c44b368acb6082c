/*
 * Reports an album save: result code 1 shows the saved toast on the UI thread, and any other code
 * shows the failure toast and logs saveFail with code, URL-encoded message and way=videoPlay.
 */
package com.prilabex.deepstorypostai.ui.trailer;

import app.activity.AppBootstrap;
import app.callbacks.CommonHelpers;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.Contact;
import com.prilabex.baselib.utils.CommonUtils;

// 视频保存结果回调
public final class SaveVideoCallback implements Contact.SaveVideoToLocationCallBack {
    @Override
    public void onSaveResult(int i, String sH_key) {
        if (i == 1) {
            AppBootstrap.getCurrentActivity().runOnUiThread(new ShowSavedToast());
        } else {
            AppBootstrap.getCurrentActivity().runOnUiThread(new ShowSaveFailedToast());
            UserManage.logEvent(AppBootstrap.app, "saveFail", CommonHelpers.buildPrefixedString("&code=", i, "&msg=").append(CommonUtils.urlEncode(sH_key)).append("&way=videoPlay").toString());
        }
    }
}
