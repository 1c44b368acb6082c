/*
 * Receives the path of a saved file and runs DispatchTask on the UI thread with this callback, the
 * path, the activity and the constant 8. ShareFailToast shows a fixed short toast on the activity
 * it is given.
 */
package com.prilabex.deepstorypostai.manage;

import android.app.Activity;
import android.widget.Toast;

import app.tasks.DispatchTask;
import com.prilabex.baselib.utils.FileUtils;

public final class ShareCallback implements FileUtils.BitmapSaveCallback {
    public final Activity activity;

    public ShareCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSaved(String str) {
        activity.runOnUiThread(new DispatchTask(this, str, activity, 8));
    }

    public static final class ShareFailToast implements Runnable {
        public final Activity activity;

        public ShareFailToast(Activity activity) {
            this.activity = activity;
        }

        @Override // java.lang.Runnable
        public final void run() {
            Toast.makeText(activity, "分享失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }
}
