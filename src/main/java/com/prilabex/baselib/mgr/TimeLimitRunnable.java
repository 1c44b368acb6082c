/*
 * Shows a short toast saying the time limit has been reached and the switch happens automatically.
 */
package com.prilabex.baselib.mgr;

import app.callbacks.ToastHelper;

public final class TimeLimitRunnable implements Runnable {
    public final void run() {
        ToastHelper.showToast("达到限定时间自动", 0);
    }
}
