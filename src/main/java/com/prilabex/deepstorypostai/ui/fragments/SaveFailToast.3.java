/*
 * Shows a fixed failure message as a toast, with 0 passed through to ToastHelper;
 * SaveVideoResultHandler posts it to the UI thread when a save fails.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import app.callbacks.ToastHelper;

public final class SaveFailToast implements Runnable {
    @Override
    public final void run() {
        ToastHelper.showToast("\u89c6\u9891\u4fdd\u5b58\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5", 0);
    }
}
