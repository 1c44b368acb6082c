package com.prilabex.deepstorypostai.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import org.json.JSONObject;

/**
 * State the drawing screen shares with its fragment and its detail page: input focus (1 asks for
 * the input), the guide type, the gameplay detail an inspiration opened it with, the image audit
 * reply of a reference picture (also read as responseData), the uploaded picture URL (posted on
 * inspirationData, where the fragment's observer starts the picture-to-picture request), and the
 * reply of the detail page's request.
 */
public final class ResultViewModel extends ViewModel {
    public final MutableLiveData<Integer> focusData = new MutableLiveData<>();
    public final MutableLiveData<Integer> stateData = new MutableLiveData<>();
    public final MutableLiveData<String> inspirationData = new MutableLiveData<>();
    public final MutableLiveData<JSONObject> auditResult = new MutableLiveData<>();
    public final MutableLiveData<JSONObject> responseData = auditResult;
    public final MutableLiveData<JSONObject> auditState = auditResult;
    public final MutableLiveData<String> uploadState = inspirationData;
    public final MutableLiveData<String> resultLiveData = new MutableLiveData<>();

    public final void setGuideType(int guideType) {
        stateData.setValue(guideType);
    }

    public final void setPlayDetailJson(String json) {
        inspirationData.setValue(json);
    }
}
