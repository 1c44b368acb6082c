/*
 * Shows the toast saying the video was saved to the gallery.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import app.callbacks.ToastHelper;

// 保存成功提示
public final class SaveSuccessToast implements Runnable {
    @Override
    public final void run() {
        ToastHelper.showToast("视频已保存至相册", 0);
    }
}
