/*
 * Bridges an OkHttp call to StringResultViewModel, so both outcomes end as a string on
 * detailResult and observers never receive null from this callback.
 */
package com.prilabex.deepstorypostai.viewmodel;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** Posts the reply body into StringResultViewModel.detailResult; a failed call posts an empty string. */
public final class BookCallback implements Callback {
    public final StringResultViewModel viewModel;

    public BookCallback(StringResultViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        // postValue is needed because OkHttp calls back off the main thread; the empty string is
        // the only failure marker.
        viewModel.detailResult.postValue("");
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        viewModel.detailResult.postValue(response.body().string());
    }
}
