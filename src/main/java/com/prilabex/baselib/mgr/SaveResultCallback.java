/*
 * Turns a video-save result code into a short toast on the activity's UI thread, and on failure
 * also reports the message and code through DrmUtils.showAppMessage.
 */
package com.prilabex.baselib.mgr;

import android.app.Activity;
import android.widget.Toast;

import com.prilabex.baselib.net.Contact;

import app.activity.AppBootstrap;
import app.drm.DrmUtils;

public final class SaveResultCallback implements Contact.SaveVideoToLocationCallBack {
    public final Activity activity;

    public SaveResultCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSaveResult(int result, String message) {
        // 1 means the video was saved
        if (result == 1) {
            this.activity.runOnUiThread(() ->
                    Toast.makeText(this.activity, "视频已保存至相册", Toast.LENGTH_SHORT).show());
            return;
        }
        this.activity.runOnUiThread(() ->
                Toast.makeText(this.activity, "视频保存失败，请稍后重试", Toast.LENGTH_SHORT).show());
        // Any value other than 1 takes this path; a result of 3 builds the fragment
        // "&code=3&msg=", which is passed with the message under the tag saveFail.
        DrmUtils.showAppMessage(message, new StringBuilder("&code=" + result + "&msg="), AppBootstrap.app, "saveFail");
    }
}
