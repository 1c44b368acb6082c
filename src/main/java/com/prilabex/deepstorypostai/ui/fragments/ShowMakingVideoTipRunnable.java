/*
 * Shows a toast saying a retry is blocked while another video is being made.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import app.callbacks.ToastHelper;

public final class ShowMakingVideoTipRunnable implements Runnable {

    @Override
    public final void run() {
        ToastHelper.showToast("有在制作中的视频,无法进行重试", 0);
    }
}
