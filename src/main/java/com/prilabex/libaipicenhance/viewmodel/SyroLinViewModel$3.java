package com.prilabex.libaipicenhance.viewmodel;

import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.net.RequestCallback;
import com.prilabex.libaipicenhance.entities.MellaZoQueryEntity;

/**
 * The answer of one status query (…/q?token=) goes to queryResult, marked with the queried token.
 * A failed request hands on nothing; the history page queries again when it is shown.
 */
public final class SyroLinViewModel$3 extends RequestCallback {
    public final SyroLinViewModel viewModel;
    public final String token;

    public SyroLinViewModel$3(SyroLinViewModel viewModel, String token) {
        this.viewModel = viewModel;
        this.token = token;
    }

    @Override
    public void onSuccess(String response) {
        MellaZoQueryEntity entity;
        try {
            entity = DataService.getGson().fromJson(response, MellaZoQueryEntity.class);
        } catch (RuntimeException e) {
            entity = null;
        }
        if (entity == null) {
            entity = new MellaZoQueryEntity();
            entity.msg = response;
        }
        entity.token = token;
        viewModel.queryResult.postValue(entity);
    }

    @Override
    public void onFailed(String message) {
    }
}
