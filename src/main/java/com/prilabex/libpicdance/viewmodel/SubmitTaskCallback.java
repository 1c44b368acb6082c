/*
 * Completion callback bound to SubmitTaskViewModel. The response body is read on the OkHttp thread
 * and posted to the view model's main-looper handler in a UiDispatchTask with code 14. A failure
 * prints its stack trace and posts a SwitchRunnable with code 4.
 */
package com.prilabex.libpicdance.viewmodel;

import app.aivideo.SwitchRunnable;

import com.prilabex.deepstorypostai.ui.UiDispatchTask;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class SubmitTaskCallback implements Callback {
    public final SubmitTaskViewModel viewModel;

    public SubmitTaskCallback(SubmitTaskViewModel submitTaskViewModel) {
        this.viewModel = submitTaskViewModel;
    }

    @Override
    public final void onFailure(Call call, IOException iOException) {
        iOException.printStackTrace();
        this.viewModel.handler.post(new SwitchRunnable(4, this));
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        String string = response.body().string();
        this.viewModel.handler.post(new UiDispatchTask(this, 14, string));
    }
}
