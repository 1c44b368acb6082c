/*
 * Delivers the result of a bitmap save back to MellaZoDanceRestoreActivity. A saved path is
 * returned to the caller as RESULT_OK data. An empty path shows a retry toast and closes the
 * screen without a result.
 */
package com.prilabex.baselib.ui;

import android.app.Activity;
import android.content.Intent;

import app.activity.AppBootstrap;
import com.prilabex.baselib.utils.FileUtils;
import app.callbacks.ToastHelper;

public final class RestoreResultCallback implements FileUtils.BitmapSaveCallback {
    public final MellaZoDanceRestoreActivity activity;
    public RestoreResultCallback(MellaZoDanceRestoreActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onSaved(String path) {
        // The view work below is posted through runOnUiThread of the activity AppBootstrap reports
        // as current. path must not be null, since isEmpty is called on it.
        AppBootstrap.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.hideLoading();
                if (!path.isEmpty()){
                    Intent intent = new Intent();
                    // The path is written into pictureResult before the object is attached under
                    // KEY_BUNDLE_DATA, so the caller receives it already carrying the path.
                    activity.pictureResult.setRestoreFilePath(path);
                    intent.putExtra("KEY_BUNDLE_DATA", activity.pictureResult);
                    activity.setResult(Activity.RESULT_OK,intent);
                    activity.finish();
                } else {
                    ToastHelper.showToast("截取失败，请重试", 0);
                    activity.finish();
                }
            }
        });
    }
}
