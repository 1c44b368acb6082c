/*
 * Callback for a LoadingResultViewModel request. A failure only clears the loading flag. A
 * response clears the flag and publishes the raw body string to resultLiveData, without parsing
 * it.
 */
package com.prilabex.libaimusic.viewmodel;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class LoadResultCallback implements Callback {
    public final LoadingResultViewModel viewModel;

    public LoadResultCallback(LoadingResultViewModel loadingResultViewModel) {
        this.viewModel = loadingResultViewModel;
    }

    @Override
    public final void onFailure(Call call, IOException iOException) {
        viewModel.handler.post(new Runnable() {
            @Override
            public final void run() {
                viewModel.loadingLiveData.postValue(Boolean.FALSE);
            }
        });
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // The body is read on the OkHttp thread, because the runnable runs on the main looper,
        // where network reads are not allowed.
        final String string = response.body().string();
        viewModel.handler.post(new Runnable() {
            @Override
            public final void run() {
                // Loading is cleared before the result is set, so observers of the result see
                // loading already false.
                viewModel.loadingLiveData.postValue(Boolean.FALSE);
                viewModel.resultLiveData.postValue(string);
            }
        });
    }
}
