/*
 * Completion callback for the request that SubmitSameIdTaskRunnable enqueues. The body is read on
 * the OkHttp thread and posted to MellaZoDanceViewModel's main-looper handler in a TaskRunnable
 * with code 12. A failure prints its stack trace and posts a UiTaskRunnable with code 2.
 */
package com.prilabex.libpicdance.viewmodel;

import app.callback2.TaskRunnable;

import com.prilabex.libimgvideo.viewmodel.UiTaskRunnable;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class SameIdTaskCallback implements Callback {
    public final MellaZoDanceViewModel viewModel;

    public SameIdTaskCallback(MellaZoDanceViewModel mellaZoDanceViewModel) {
        this.viewModel = mellaZoDanceViewModel;
    }

    @Override
    public final void onFailure(Call call, IOException iOException) {
        iOException.printStackTrace();
        this.viewModel.handler.post(new UiTaskRunnable(2, this));
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        String string = response.body().string();
        this.viewModel.handler.post(new TaskRunnable(this, 12, string));
    }
}
