/*
 * Handles the result of saving a restored crop. On the current activity's UI thread it hides the
 * loading view, then either returns the saved path to the caller or shows a failure toast and
 * closes.
 */
package com.prilabex.baselib.ui;

import android.content.Intent;

import app.activity.AppBootstrap;

import app.callbacks.ToastHelper;

import com.prilabex.baselib.utils.FileUtils.BitmapSaveCallback;

/**
 * Receives the path of the saved crop and returns it to the caller of CalnoVikRestoreActivity.
 */
public final class CropRestoreCallback implements BitmapSaveCallback {

    public final CalnoVikRestoreActivity activity;

    public CropRestoreCallback(CalnoVikRestoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSaved(String path) {
        // Posting to the UI thread lets the callback do view work whatever thread onSaved is
        // called on.
        AppBootstrap.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                CropRestoreCallback.this.activity.hideLoading();
                // An empty path means the save failed.
                if (!path.isEmpty()) {
                    Intent intent = new Intent();

                    CropRestoreCallback.this.activity.pictureResult.setRestoreFilePath(path);
                    intent.putExtra("KEY_BUNDLE_DATA", CropRestoreCallback.this.activity.pictureResult);
                    // -1 is Activity.RESULT_OK. The returned Intent carries pictureResult, with
                    // the new restore path set, under KEY_BUNDLE_DATA.
                    CropRestoreCallback.this.activity.setResult(-1, intent);
                    CropRestoreCallback.this.activity.finish();
                    return;
                }
                ToastHelper.showToast("截取失败，请重试", 0);
                CropRestoreCallback.this.activity.finish();
            }
        });
    }
}
