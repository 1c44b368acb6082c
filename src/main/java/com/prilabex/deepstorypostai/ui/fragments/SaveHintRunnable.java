/*
 * Shows a short toast asking the user to save the video to the phone to view it. onDelete posts it
 * for entities with isLocation set.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import app.callbacks.ToastHelper;

public final class SaveHintRunnable implements Runnable {

    @Override
    public final void run() {
        ToastHelper.showToast("请保存到手机端进行查看", 0);
    }
}
