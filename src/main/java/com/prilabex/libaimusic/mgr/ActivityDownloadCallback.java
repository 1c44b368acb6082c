package com.prilabex.libaimusic.mgr;

import android.app.Activity;
import android.text.TextUtils;

import app.activity.AppBootstrap;

import com.prilabex.baselib.presenters.MediaScanListener;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.deepstorypostai.ui.ActionRunnable;

/**
 * After a file save, adds the file to the album, closes the loading popup if one exists, and posts
 * the result action to the activity's UI thread.
 */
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
            // This runs on the current activity, which may not be the activity held here.
            AppBootstrap.getCurrentActivity().runOnUiThread(new ActionRunnable(22, holder));
        }
        // An empty path and a non-empty path post different runnables, both on the held activity's
        // UI thread.
        if (TextUtils.isEmpty(path)) {
            activity.runOnUiThread(new androidx.core.app.a_2(activity, 1));
        } else {
            activity.runOnUiThread(new MediaScanListener(activity, path, 2));
        }
    }
}
