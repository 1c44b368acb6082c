/*
 * Shows a short toast asking the user to check the network and retry.
 */
package com.tormetra.libaitrailer.mgr;

import app.callbacks.ToastHelper;

public final class RetryNetworkErrorToast implements Runnable {

    @Override
    public void run() {
        ToastHelper.showToast("请检查网络后重试", 0);
    }
}
