/*
 * Same network-retry toast, which RetryTaskCallback posts when the retry reply has a non-success
 * code.
 */
package com.tormetra.libaitrailer.mgr;

import app.callbacks.ToastHelper;

public final class RetryNetworkErrorToastAlt implements Runnable {

    @Override
    public void run() {
        ToastHelper.showToast("请检查网络后重试", 0);
    }
}
