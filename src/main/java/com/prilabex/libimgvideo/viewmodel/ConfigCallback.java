package com.prilabex.libimgvideo.viewmodel;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Hands the /papp/imgtovideoconfigV2 reply to configData on the main looper. A failed request
 * gives an empty string, which the observers show as a network error.
 */
public final class ConfigCallback implements Callback {
    public final AiImgVideoBViewModel viewModel;

    public ConfigCallback(AiImgVideoBViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        viewModel.handler.post(() -> viewModel.configData.setValue(""));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String body = response.body().string();
        viewModel.handler.post(() -> viewModel.configData.setValue(body));
    }
}
