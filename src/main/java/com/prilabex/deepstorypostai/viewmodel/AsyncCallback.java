package com.prilabex.deepstorypostai.viewmodel;

import android.os.Handler;
import android.os.Looper;

import com.prilabex.deepstorypostai.ui.UiActionRunnable;

import app.anim.base.LoadCallback;

/**
 * The upload of an audited picture (drawing page): its address goes to the view model's
 * uploadState; a failed upload shows a toast and posts null there (UiActionRunnable 13).
 */
public final class AsyncCallback implements LoadCallback {
    public final ResultViewModel viewModel;

    public AsyncCallback(ResultViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(String url) {
        viewModel.uploadState.postValue(url);
    }

    @Override
    public void onFailure() {
        new Handler(Looper.getMainLooper()).post(new UiActionRunnable(13, this));
    }

    @Override
    public void onStart() {
        onFailure();
    }
}
