package com.prilabex.libimgvideo.viewmodel;

import com.prilabex.libpicdance.viewmodel.SameIdTaskCallback;

/**
 * Runs on the main looper after a failed request; target must be the class its case casts to. A
 * failed same-style dance submit ends the loading and publishes an empty result, which the page
 * reads as no network.
 */
public final class UiTaskRunnable implements Runnable {
    public final int type;
    public final Object target;

    public UiTaskRunnable(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void run() {
        SameIdTaskCallback callback = (SameIdTaskCallback) target;
        callback.viewModel.loading.setValue(Boolean.FALSE);
        callback.viewModel.taskResult.setValue("");
    }
}
