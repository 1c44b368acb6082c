/*
 * Runnable that shows a short toast saying a video is still being made and to try again later.
 */
package com.prilabex.libainovel.fragments;

import app.callbacks.ToastHelper;

public final class ShowBusyToastTask implements Runnable {
    @Override
    public final void run() {
        ToastHelper.showToast("有在制作中的视频,请稍后重试", 0);
    }
}
