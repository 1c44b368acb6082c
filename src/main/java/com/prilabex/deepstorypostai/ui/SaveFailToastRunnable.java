/*
 * Shows a toast saying the video could not be saved and asking to try again later.
 */
package com.prilabex.deepstorypostai.ui;

import app.callbacks.ToastHelper;

public final class SaveFailToastRunnable implements Runnable {
    public SaveFailToastRunnable() {
    }

    @Override
    public final void run() {
        ToastHelper.show("视频保存失败，请稍后重试", 0);
    }
}
