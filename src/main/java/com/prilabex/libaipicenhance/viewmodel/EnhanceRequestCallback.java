package com.prilabex.libaipicenhance.viewmodel;

import com.google.gson.reflect.TypeToken;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.net.HttpResult;
import com.prilabex.baselib.net.RequestCallback;
import com.prilabex.libaipicenhance.entities.SyroLinEntity;

/**
 * The enhance API's answer to a submitted picture goes to enhanceResult; a failed request or an
 * unreadable answer hands on null.
 */
public final class EnhanceRequestCallback extends RequestCallback {
    public final SyroLinViewModel viewModel;

    public EnhanceRequestCallback(SyroLinViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(String response) {
        HttpResult<SyroLinEntity> result;
        try {
            result = DataService.getGson().fromJson(response, new TypeToken<HttpResult<SyroLinEntity>>() {
            }.getType());
        } catch (RuntimeException e) {
            result = null;
        }
        viewModel.enhanceResult.postValue(result);
    }

    @Override
    public void onFailed(String message) {
        viewModel.enhanceResult.postValue(null);
    }
}
