/*
 * OkHttp callback of the task_detail request that ends the storyboard view model's loading state
 * and hands over the reply text, with "" on failure and on a missing body.
 */
package com.prilabex.deepstorypostai.viewmodel;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** The task_detail reply of the storyboard edit: loading ends, the reply goes to taskDetailJson. */
public final class StoryboardRequestCallback implements Callback {
    public final StoryboardViewModel viewModel;

    public StoryboardRequestCallback(StoryboardViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        viewModel.loadingData.postValue(Boolean.FALSE);
        viewModel.taskDetailJson.postValue("");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // A null body reads as "", the same value a failure posts, so observers cannot tell the
        // two apart.
        String text = response.body() == null ? "" : response.body().string();
        viewModel.loadingData.postValue(Boolean.FALSE);
        viewModel.taskDetailJson.postValue(text);
    }
}
