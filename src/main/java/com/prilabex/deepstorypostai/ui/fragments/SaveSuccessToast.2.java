/*
 * Runnable that shows a short toast saying the video was saved to the album.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import app.callbacks.ToastHelper;

public final class SaveSuccessToast implements Runnable {
    @Override
    public final void run() {
        ToastHelper.show("视频已保存至相册", 0);
    }
}
