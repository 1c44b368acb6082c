/*
 * Shows the video-save-failed toast when run on the UI thread.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import app.callbacks.ToastHelper;

// 保存失败提示
public final class SaveFailToast implements Runnable {
    @Override
    public final void run() {
        ToastHelper.showToast("视频保存失败，请稍后重试", 0);
    }
}
