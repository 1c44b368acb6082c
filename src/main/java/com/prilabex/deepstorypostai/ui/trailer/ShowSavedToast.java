/*
 * Runnable posted to the UI thread to show the saved-to-album toast.
 */
package com.prilabex.deepstorypostai.ui.trailer;

import app.callbacks.ToastHelper;

public final class ShowSavedToast implements Runnable {
    @Override
    public void run() {
        ToastHelper.showToast("视频已保存至相册", 0);
    }
}
