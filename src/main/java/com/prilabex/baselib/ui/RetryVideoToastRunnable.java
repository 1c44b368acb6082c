/*
 * Shows a fixed retry toast, posted by VideoResultCallback when no video has been selected.
 */
package com.prilabex.baselib.ui;

import app.callbacks.ToastHelper;

public final class RetryVideoToastRunnable implements Runnable {
    public RetryVideoToastRunnable() {
    }

    @Override
    public final void run() {
        ToastHelper.showToast("请更换视频后重试", 0);
    }
}
