/*
 * Shows a short toast saying that a retry cannot start while a video is still being made; the
 * fragment posts it to the UI thread.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import app.callbacks.ToastHelper;

public final class ShowRetryBlockedRunnable implements Runnable {
    @Override
    public final void run() {
        ToastHelper.showToast("有在制作中的视频,无法进行重试", 0);
    }
}
