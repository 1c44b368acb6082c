/*
 * Shows a short toast saying retry is blocked while a video is being made.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import app.callbacks.ToastHelper;

public final class RetryBlockedTipTask implements Runnable {
    @Override
    public void run() {
        ToastHelper.showToast("有在制作中的视频,无法进行重试", 0);
    }
}
