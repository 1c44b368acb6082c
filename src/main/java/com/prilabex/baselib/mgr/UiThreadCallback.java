/*
 * Forwards a saved path to the activity's UI thread by posting a ResultRunnable built from this
 * callback, the activity, the path and the constant 9.
 */
package com.prilabex.baselib.mgr;

import android.app.Activity;

import com.prilabex.baselib.utils.FileUtils.BitmapSaveCallback;

import app.runnables.ResultRunnable;

public final class UiThreadCallback implements BitmapSaveCallback {
    public final Activity activity;

    public UiThreadCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSaved(String path) {
        this.activity.runOnUiThread(new ResultRunnable(this, this.activity, path, 9));
    }
}
