package com.prilabex.libaipicmosaic.vm;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Reply of /papp/part_redraw/batch_del for the result page. Loading is cleared on both outcomes;
 * a failed call hands on an empty string.
 */
public final class BatchDeleteCallback implements Callback {
    public final MellaZoMosaicPlayViewModel viewModel;

    public BatchDeleteCallback(MellaZoMosaicPlayViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        viewModel.handler.post(() -> {
            viewModel.loading.setValue(Boolean.FALSE);
            viewModel.result.setValue("");
        });
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String body = response.body().string();
        viewModel.handler.post(() -> {
            viewModel.loading.setValue(Boolean.FALSE);
            viewModel.result.setValue(body);
        });
    }
}
