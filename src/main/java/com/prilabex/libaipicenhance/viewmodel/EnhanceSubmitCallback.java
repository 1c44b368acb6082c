package com.prilabex.libaipicenhance.viewmodel;

import app.anim.base.LoadCallback;

/**
 * Once the picture is in the object store, its url is submitted to the enhance API; a failed
 * upload ends as an empty enhance result.
 */
public final class EnhanceSubmitCallback implements LoadCallback {
    public final SyroLinViewModel viewModel;

    public EnhanceSubmitCallback(SyroLinViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(String url) {
        viewModel.enhance(url);
    }

    @Override
    public void onFailure() {
        viewModel.enhanceResult.postValue(null);
    }
}
