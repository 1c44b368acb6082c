/*
 * Runnable posted to the UI thread to show the save-failed toast.
 */
package com.prilabex.deepstorypostai.ui.trailer;

import app.callbacks.ToastHelper;

public final class ShowSaveFailedToast implements Runnable {
    @Override
    public void run() {
        ToastHelper.showToast("视频保存失败，请稍后重试", 0);
    }
}
