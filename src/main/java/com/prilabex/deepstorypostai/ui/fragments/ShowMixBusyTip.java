/*
 * Runnable for the UI thread showing a short toast that a retry can't start while a video is being
 * made.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import app.callbacks.ToastHelper;

public final class ShowMixBusyTip implements Runnable {
    @Override
    public final void run() {
        ToastHelper.showToast("有在制作中的视频,无法进行重试", 0);
    }
}
