/*
 * Chains two callbacks for saving a video. Once a file has been written locally, its path goes to
 * FileUtils.saveVideoToAlbum on the UI thread, and SaveVideoCallback then shows a success or
 * failure toast. Failures are also logged as a saveFail event with the result code and the
 * URL-encoded message.
 */
package com.prilabex.deepstorypostai.manage;

import android.app.Activity;
import android.widget.Toast;

import app.activity.AppBootstrap;
import app.callbacks.CommonHelpers;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.Contact;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.FileUtils;

public final class SaveCallback implements FileUtils.BitmapSaveCallback {
    /**
     * Used both to post work to the UI thread and as the toast context.
     */
    public final Activity activity;

    public SaveCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSaved(String str) {
        // The downloaded video goes to the album (toast by SaveVideoCallback).
        activity.runOnUiThread(() -> FileUtils.saveVideoToAlbum(activity, new SaveVideoCallback(activity), str));
    }

    public static final class SaveVideoCallback implements Contact.SaveVideoToLocationCallBack {
        public final Activity activity;

        public SaveVideoCallback(Activity activity) {
            this.activity = activity;
        }

        @Override
        public final void onSaveResult(int i, String str) {
            // Only result 1 counts as saved; every other code takes the failure path.
            if (i == 1) {
                activity.runOnUiThread(new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        Toast.makeText(SaveVideoCallback.this.activity, "视频已保存至相册", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                activity.runOnUiThread(new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        Toast.makeText(SaveVideoCallback.this.activity, "视频保存失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
                // The message is URL-encoded because it is appended into a query-style event
                // string.
                UserManage.logEvent(AppBootstrap.app, "saveFail", CommonHelpers.buildPrefixedString("&code=", i, "&msg=").append(CommonUtils.urlEncode(str)).append("&way=videoPlay").toString());
            }
        }
    }
}
