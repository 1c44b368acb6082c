/*
 * Shows a short "check network and retry" toast when run.
 */
package com.prilabex.deepstorypostai.ui;

import android.widget.Toast;

import app.callbacks.ToastHelper;

/**
 * 网络请求失败，提示重试
 */
public final class RetryToastRunnable implements Runnable {
    @Override
    public void run() {
        ToastHelper.show("请检查网络后重试", Toast.LENGTH_SHORT);
    }
}
