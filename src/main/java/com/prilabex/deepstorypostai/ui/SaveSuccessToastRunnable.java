/*
 * Shows a toast saying the video was saved to the photo album.
 */
package com.prilabex.deepstorypostai.ui;

import app.callbacks.ToastHelper;

public final class SaveSuccessToastRunnable implements Runnable {
    public SaveSuccessToastRunnable() {
    }

    @Override
    public final void run() {
        ToastHelper.show("视频已保存至相册", 0);
    }
}
