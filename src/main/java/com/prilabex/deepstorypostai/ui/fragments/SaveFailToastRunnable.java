/*
 * Shows a short toast saying the video could not be saved and to try again later.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.widget.Toast;

import app.callbacks.ToastHelper;

public final class SaveFailToastRunnable implements Runnable {

    @Override
    public final void run() {
        ToastHelper.show("视频保存失败，请稍后重试", Toast.LENGTH_SHORT);
    }
}
