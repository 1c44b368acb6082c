/*
 * Delivers a request's outcome to LoadingResultViewModel. Both paths clear loading, and a response
 * also publishes its raw body string to result. Each path hops to the view model's main-looper
 * handler before touching the LiveData.
 */
package com.prilabex.libpicdance.viewmodel;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class LoadingResultCallback implements Callback {
    public final LoadingResultViewModel viewModel;

    public LoadingResultCallback(LoadingResultViewModel loadingResultViewModel) {
        this.viewModel = loadingResultViewModel;
    }

    @Override
    public final void onFailure(Call call, IOException iOException) {
        this.viewModel.handler.post(new Runnable() {
            @Override
            public final void run() {
                // On failure result keeps its previous value, so observers see only loading become
                // false.
                LoadingResultCallback.this.viewModel.loading.postValue(Boolean.FALSE);
            }
        });
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // The body is read on the OkHttp thread and captured as final so the posted Runnable can
        // use it. The status code is not checked, so error bodies are published to result as well.
        final String string = response.body().string();
        this.viewModel.handler.post(new Runnable() {
            @Override
            public final void run() {
                LoadingResultCallback.this.viewModel.loading.postValue(Boolean.FALSE);
                LoadingResultCallback.this.viewModel.result.postValue(string);
            }
        });
    }
}
