/*
 * Shows a short toast saying video generation failed and is being retried.
 */
package com.tormetra.libaitrailer.mgr;

import app.callbacks.ToastHelper;

public final class VideoRetryToastRunnable implements Runnable {

    @Override
    public void run() {
        ToastHelper.showToast("视频生成异常，正在重试", 0);
    }
}
