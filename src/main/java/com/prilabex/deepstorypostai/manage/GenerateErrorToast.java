/*
 * Runnable that shows one fixed short-duration toast through ToastHelper.
 */
package com.prilabex.deepstorypostai.manage;

import app.callbacks.ToastHelper;

public final class GenerateErrorToast implements Runnable {
    public GenerateErrorToast() {
    }

    @Override
    public final void run() {
        ToastHelper.showToast("视频生成异常，正在重试", 0);
    }
}
