package com.prilabex.deepstorypostai.manage;

import android.app.Activity;

import com.prilabex.baselib.utils.FileUtils;

/**
 * A download for sharing has finished: the file at the given path goes to the share sheet on the
 * UI thread.
 */
public final class ShareDownloadCallback implements FileUtils.BitmapSaveCallback {
    public final Activity activity;

    public ShareDownloadCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSaved(String path) {
        activity.runOnUiThread(() -> ExternalVideoManage.getInstance().shareVideo(path));
    }
}
