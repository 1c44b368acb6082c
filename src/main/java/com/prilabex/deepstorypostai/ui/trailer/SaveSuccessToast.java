/*
 * Shows a short toast saying the video was saved to the album.
 */
package com.prilabex.deepstorypostai.ui.trailer;

import app.callbacks.ToastHelper;

public final class SaveSuccessToast implements Runnable {
    @Override
    public final void run() {
        ToastHelper.showToast("视频已保存至相册", 0);
    }
}
