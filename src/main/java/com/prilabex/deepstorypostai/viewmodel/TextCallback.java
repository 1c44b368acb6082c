/*
 * OkHttp callback for the inspiration demo screen's gameplay list request, handing the reply text
 * to StringResultViewModelB.result.
 */
package com.prilabex.deepstorypostai.viewmodel;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** Posts the reply body into StringResultViewModelB.result; a failed call posts an empty string. */
public final class TextCallback implements Callback {
    public final StringResultViewModelB viewModel;

    public TextCallback(StringResultViewModelB viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        // postValue is used because OkHttp calls back off the main thread; "" marks the failure.
        viewModel.result.postValue("");
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        viewModel.result.postValue(response.body().string());
    }
}
