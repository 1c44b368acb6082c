/*
 * Turns the result of saving a video into feedback for the user. A result code of 1 posts the
 * success toast to the UI thread. Any other code posts the failure toast and also passes the
 * message and the code to DrmUtils.showAppMessage under the tag saveFail.
 */
package app.pic.dance;

import android.app.Application;

import app.activity.AppBootstrap;
import app.callbacks.CommonHelpers;
import app.drm.DrmUtils;

import com.prilabex.baselib.net.Contact;

public final class SaveVideoCallback implements Contact.SaveVideoToLocationCallBack {
    @Override
    public final void onSaveResult(int resultCode, String str) {
        if (resultCode != 1) {
            AppBootstrap.getCurrentActivity().runOnUiThread(new SaveFailTask());
            Application application = AppBootstrap.app;
            DrmUtils.showAppMessage(str, CommonHelpers.buildPrefixedString("&code=", resultCode, "&msg="), application, "saveFail");
        } else {
            AppBootstrap.getCurrentActivity().runOnUiThread(new SaveSuccessTask());
        }
    }
}
