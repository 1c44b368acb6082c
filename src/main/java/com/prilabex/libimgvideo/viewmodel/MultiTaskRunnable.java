package com.prilabex.libimgvideo.viewmodel;

import com.prilabex.libpicdance.viewmodel.DanceTaskCallback;

/**
 * Hands a request's reply to its view model on the main looper; target must be the class its case
 * casts to. The dance task reply ends the loading and is published as the task result.
 */
public final class MultiTaskRunnable implements Runnable {
    public final Object target;
    public final int type;
    public final Object payload;

    public MultiTaskRunnable(Object target, int type, Object payload) {
        this.target = target;
        this.type = type;
        this.payload = payload;
    }

    @Override
    public void run() {
        DanceTaskCallback callback = (DanceTaskCallback) target;
        callback.viewModel.loading.setValue(Boolean.FALSE);
        callback.viewModel.taskResult.setValue((String) payload);
    }
}
