package com.prilabex.libaipicenhance.viewmodel;

import com.prilabex.baselib.net.RequestCallback;

/**
 * Enhance reports are sent and forgotten: neither the answer nor a failure changes anything.
 */
public final class ReportCallback extends RequestCallback {
    @Override
    public void onSuccess(String response) {
    }

    @Override
    public void onFailed(String message) {
    }
}
