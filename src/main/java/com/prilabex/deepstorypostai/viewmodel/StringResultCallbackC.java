/*
 * OkHttp callback for the three-picture video screen's gameplay detail request, posting the reply
 * text from the network thread into detailState.
 */
package com.prilabex.deepstorypostai.viewmodel;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** Posts the reply body into StringResultViewModelD.detailState; a failed call posts an empty string. */
public final class StringResultCallbackC implements Callback {
    public final StringResultViewModelD viewModel;

    public StringResultCallbackC(StringResultViewModelD viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        // An empty string stands for failure, so observers must treat "" as no detail before
        // parsing.
        viewModel.detailState.postValue("");
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        viewModel.detailState.postValue(response.body().string());
    }
}
