/*
 * Finishes a save that was started from an Activity. It passes the saved path to the album helper
 * and dismisses the shared loading popup if one is set. It then shows a toast on the activity's UI
 * thread: failure for a null or empty path, success otherwise.
 */
package com.prilabex.libaimusic.mgr;

import android.app.Activity;
import android.text.TextUtils;

import app.activity.AppBootstrap;

import app.callbacks.ToastHelper;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.FileUtils;

public final class ActivityDownloadCallback implements FileUtils.BitmapSaveCallback {

    public final Activity activity;
    public final LoadingPopHolder holder;

    public ActivityDownloadCallback(LoadingPopHolder holder, Activity activity) {
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public final void onSaved(String path) {
        CommonUtils.saveFileToAlbum(activity, path);

        if (holder.loadingView != null) {
            AppBootstrap.getCurrentActivity().runOnUiThread(() -> holder.loadingView.dismiss());
        }
        // TextUtils.isEmpty treats both null and "" as a failed save.
        if (TextUtils.isEmpty(path)) {
            activity.runOnUiThread(() -> ToastHelper.showToast("保存失败", 0));
        } else {
            activity.runOnUiThread(() -> ToastHelper.showToast("已保存到相册", 0));
        }
    }
}
