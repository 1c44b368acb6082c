package com.prilabex.libaipicenhance.viewmodel;

import com.prilabex.baselib.net.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer of /aicamera/deduct_points goes to pointsResult as JSON; a failed request or an
 * unreadable answer hands on an empty object, which the observer treats as a failed deduction.
 */
public final class DeductPointsCallback extends RequestCallback {
    public final SyroLinViewModel viewModel;

    public DeductPointsCallback(SyroLinViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(String response) {
        JSONObject json;
        try {
            json = new JSONObject(response);
        } catch (JSONException e) {
            json = new JSONObject();
        }
        viewModel.pointsResult.postValue(json);
    }

    @Override
    public void onFailed(String message) {
        viewModel.pointsResult.postValue(new JSONObject());
    }
}
