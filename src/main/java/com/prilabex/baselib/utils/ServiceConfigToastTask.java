/*
 * Runnable that shows the toast 采用service配置 through ToastHelper when run.
 */
package com.prilabex.baselib.utils;

import app.callbacks.ToastHelper;

public final class ServiceConfigToastTask implements Runnable {
    @Override
    public final void run() {
        ToastHelper.showToast("采用service配置", 0);
    }
}
