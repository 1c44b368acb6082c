package com.prilabex.libaipicmosaic.vm;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Receives the reply of /papp/part_redraw/v2/start and hands it to the view model on the main
 * looper; a failed call hands on an empty string.
 */
public final class RedrawStartCallback implements Callback {
    public final MellaZoMosaicViewModel viewModel;

    public RedrawStartCallback(MellaZoMosaicViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        viewModel.handler.post(() -> viewModel.result.setValue(""));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String body = response.body().string();
        viewModel.handler.post(() -> viewModel.result.setValue(body));
    }
}
