/*
 * Runnable that shows a toast saying the video was saved to the photo album.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import app.callbacks.ToastHelper;

public final class VideoSaveSuccessTask implements Runnable {
    @Override
    public final void run() {
        ToastHelper.show("视频已保存至相册", 0);
    }
}
