/*
 * Shows a fixed toast; onDelete posts it for entries whose isLocation flag is set.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import app.callbacks.ToastHelper;

public final class ShowSaveHintTask implements Runnable {
    @Override
    public final void run() {
        ToastHelper.showToast("请保存到手机端进行查看", 0);
    }
}
