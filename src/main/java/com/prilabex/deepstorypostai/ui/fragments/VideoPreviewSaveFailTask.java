/*
 * Runnable that shows a toast saying the video could not be saved and to retry later.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import app.callbacks.ToastHelper;

public final class VideoPreviewSaveFailTask implements Runnable {
    @Override
    public final void run() {
        ToastHelper.show("视频保存失败，请稍后重试", 0);
    }
}
