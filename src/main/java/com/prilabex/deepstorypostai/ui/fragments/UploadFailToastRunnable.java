/*
 * Shows the picture-send failure toast. OssUploadCallback posts it to the UI thread.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import app.callbacks.ToastHelper;

public final class UploadFailToastRunnable implements Runnable {
    @Override
    public final void run() {
        ToastHelper.showToast("图片发送失败，请稍后重试", 0);
    }
}
