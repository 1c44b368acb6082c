/*
 * Shows a short toast confirming that the video was saved to the photo album.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.widget.Toast;

import app.callbacks.ToastHelper;

public final class SaveSuccessToastRunnable implements Runnable {

    @Override
    public final void run() {
        ToastHelper.show("视频已保存至相册", Toast.LENGTH_SHORT);
    }
}
