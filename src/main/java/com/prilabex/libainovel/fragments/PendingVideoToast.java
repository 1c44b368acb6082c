/*
 * When run, shows a fixed toast message through ToastHelper, passing 0 as the second argument.
 */
package com.prilabex.libainovel.fragments;

import app.callbacks.ToastHelper;

public final class PendingVideoToast implements Runnable {
    @Override
    public final void run() {
        ToastHelper.showToast("\u6709\u5728\u5236\u4f5c\u4e2d\u7684\u89c6\u9891,\u8bf7\u7a0d\u540e\u91cd\u8bd5", 0);
    }
}
