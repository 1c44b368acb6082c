/*
 * Completion callback for the dance-task upload that SubmitDanceTaskRunnable enqueues; that
 * runnable also calls onFailure directly when building the request throws. Both outcomes go to the
 * view model's main-looper handler: a response as a MultiTaskRunnable with code 1 and the body
 * string, a failure as a DispatchRunnable with code 24 after its stack trace is printed.
 */
package com.prilabex.libpicdance.viewmodel;

import app.intro.DispatchRunnable;

import com.prilabex.libimgvideo.viewmodel.MultiTaskRunnable;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class DanceTaskCallback implements Callback {
    public final MellaZoDanceViewModel viewModel;

    public DanceTaskCallback(MellaZoDanceViewModel mellaZoDanceViewModel) {
        this.viewModel = mellaZoDanceViewModel;
    }

    @Override
    public final void onFailure(Call call, IOException iOException) {
        iOException.printStackTrace();
        this.viewModel.handler.post(new DispatchRunnable(24, this));
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        String string = response.body().string();
        this.viewModel.handler.post(new MultiTaskRunnable(this, 1, string));
    }
}
