/*
 * Shows a short toast saying the mode has been switched, automatically or manually.
 */
package com.prilabex.baselib.mgr;

import app.callbacks.ToastHelper;

public final class ModeSwitchRunnable implements Runnable {
    public final void run() {
        ToastHelper.showToast("自动或手动切换过", 0);
    }
}
