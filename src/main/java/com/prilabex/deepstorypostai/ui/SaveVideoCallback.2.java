/*
 * Handles an album save result. Code 1 shows the success toast on the current activity's UI
 * thread; any other code shows the failure toast and reports "saveFail" with the code, the encoded
 * message and "way=videoPlay".
 */
package com.prilabex.deepstorypostai.ui;

import app.activity.AppBootstrap;
import app.callbacks.CommonHelpers;

import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.Contact;
import com.prilabex.baselib.utils.AppUtils;

public final class SaveVideoCallback implements Contact.SaveVideoToLocationCallBack {

   @Override
   public final void onSaveResult(int code, String message) {
      if (code == 1) {
         AppBootstrap.getCurrentActivity().runOnUiThread(new SaveSuccessTask());
      } else {
         AppBootstrap.getCurrentActivity().runOnUiThread(new SaveFailureTask());
         UserManage.reportEvent(AppBootstrap.app, "saveFail",
               CommonHelpers.builderWith("&code=", code, "&msg=").append(AppUtils.encode(message)).append("&way=videoPlay")
               .toString());
      }

   }
}
