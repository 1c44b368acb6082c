/*
 * Shows a short toast telling the user to view the video on the phone.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import app.callbacks.ToastHelper;

public final class SaveToPhoneTipTask implements Runnable {
    @Override
    public void run() {
        ToastHelper.showToast("请保存到手机端进行查看", 0);
    }
}
