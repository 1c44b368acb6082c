/*
 * OkHttp callback for the mixed video schedule request, posting the reply text into the story
 * video result screen's view model.
 */
package com.prilabex.deepstorypostai.viewmodel;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** Posts the reply body into StringResultViewModelE.resultJson; a failed call posts an empty string. */
public final class StringResultCallbackD implements Callback {
    public final StringResultViewModelE viewModel;

    public StringResultCallbackD(StringResultViewModelE viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        // Failure is signalled by "" rather than null, so observers always get a string and must
        // check for empty before parsing.
        viewModel.resultJson.postValue("");
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        viewModel.resultJson.postValue(response.body().string());
    }
}
