package com.prilabex.deepstorypostai.viewmodel.trailer;

import androidx.lifecycle.MutableLiveData;

import com.prilabex.baselib.entities.trailer.AiTrailerDetailEntity;
import com.prilabex.baselib.net.HttpResult;

import app.base.BaseViewModel;

/** The detail of the trailer shown on the result page (/papp/promo_video/detail). */
public class AiTrailerVideoMakeResultViewModel extends BaseViewModel {
    public final MutableLiveData<HttpResult<AiTrailerDetailEntity>> resultLiveData = new MutableLiveData<>();
}
