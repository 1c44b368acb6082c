/*
 * Shows a fixed success message as a toast; SaveVideoResultHandler posts it to the UI thread when
 * a save returns code 1.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import app.callbacks.ToastHelper;

public final class SaveSuccessToast implements Runnable {
    @Override
    public final void run() {
        ToastHelper.showToast("\u89c6\u9891\u5df2\u4fdd\u5b58\u81f3\u76f8\u518c", 0);
    }
}
