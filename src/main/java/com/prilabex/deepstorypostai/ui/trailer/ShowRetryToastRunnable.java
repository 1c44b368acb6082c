/*
 * Shows a short toast saying a retry is not possible while a video is being made.
 */
package com.prilabex.deepstorypostai.ui.trailer;

import android.widget.Toast;

import app.callbacks.ToastHelper;

/**
 * 显示重试提示运行处理器类
 */
public final class ShowRetryToastRunnable implements Runnable {
    @Override
    public void run() {
        ToastHelper.showToast("有在制作中的视频,无法进行重试", Toast.LENGTH_SHORT);
    }
}
