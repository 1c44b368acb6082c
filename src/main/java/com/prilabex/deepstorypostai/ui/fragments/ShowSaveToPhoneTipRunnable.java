/*
 * Shows a toast telling the user to save the video to the phone to view it.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import app.callbacks.ToastHelper;

public final class ShowSaveToPhoneTipRunnable implements Runnable {

    @Override
    public final void run() {
        ToastHelper.showToast("请保存到手机端进行查看", 0);
    }
}
