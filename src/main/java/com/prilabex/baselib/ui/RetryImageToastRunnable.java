/*
 * Shows a fixed retry toast, posted by PicturePathResultCallback when no picture has been
 * selected.
 */
package com.prilabex.baselib.ui;

import app.callbacks.ToastHelper;

public final class RetryImageToastRunnable implements Runnable {
    public RetryImageToastRunnable() {
    }

    @Override
    public final void run() {
        ToastHelper.showToast("请更换图片后重试", 0);
    }
}
