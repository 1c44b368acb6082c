package com.prilabex.deepstorypostai.viewmodel.trailer;

import com.google.gson.reflect.TypeToken;
import com.prilabex.baselib.entities.trailer.AiTrailerDetailEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.net.HttpResult;
import com.prilabex.baselib.net.RequestCallback;

/**
 * Reply of the trailer detail request of the result page: the parsed reply goes to the view
 * model's resultLiveData (nothing on a failed request, which is reported).
 */
public final class AiTrailerVideoMakeResultViewModel$2 extends RequestCallback {
    public final AiTrailerVideoMakeResultViewModel viewModel;

    public AiTrailerVideoMakeResultViewModel$2(AiTrailerVideoMakeResultViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(String response) {
        HttpResult<AiTrailerDetailEntity> result;
        try {
            result = DataService.getGson().fromJson(response, new TypeToken<HttpResult<AiTrailerDetailEntity>>() {
            }.getType());
        } catch (RuntimeException e) {
            UserManage.reportRequestError("promo_video_detail", e.getMessage());
            return;
        }
        viewModel.resultLiveData.postValue(result);
    }

    @Override
    public void onFailed(String message) {
        UserManage.reportRequestError("promo_video_detail", message);
    }
}
