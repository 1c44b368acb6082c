/*
 * Shows a short toast saying the video could not be saved and to retry later.
 */
package com.prilabex.deepstorypostai.ui.trailer;

import app.callbacks.ToastHelper;

public final class SaveFailToast implements Runnable {
    @Override
    public final void run() {
        ToastHelper.showToast("视频保存失败，请稍后重试", 0);
    }
}
