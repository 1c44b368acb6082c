/*
 * Shows a fixed toast asking the user to check the network and try again.
 */
package com.prilabex.deepstorypostai.ui;

import app.callbacks.ToastHelper;

/** 网络异常提示。 */
public final class NetworkRetryToast implements Runnable {
    @Override
    public final void run() {
        ToastHelper.show("请检查网络后重试", 0);
    }
}
