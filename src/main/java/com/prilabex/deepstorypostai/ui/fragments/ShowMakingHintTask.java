/*
 * Shows a fixed toast when onRetry is blocked by a video still being made.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import app.callbacks.ToastHelper;

public final class ShowMakingHintTask implements Runnable {
    @Override
    public final void run() {
        ToastHelper.showToast("有在制作中的视频,无法进行重试", 0);
    }
}
