package com.prilabex.deepstorypostai.viewmodel;

import android.view.MotionEvent;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alibaba.fastjson.JSONObject;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.utils.AttributionManager;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * State of the picture chat page (ChatRecordFragment), shared through the chat activity.
 */
public final class ContextViewModel2 extends ViewModel {
    /** Reply to createContext: {code, result:{contextId}}. */
    public final MutableLiveData<String> createResult = new MutableLiveData<>();
    public final MutableLiveData<String> selectedContextId = new MutableLiveData<>();
    public final MutableLiveData<MotionEvent> motionEventData = new MutableLiveData<>();
    /** Text handed over to the picture chat's input; any value shows the upload button. */
    public final MutableLiveData<String> keywordData = new MutableLiveData<>();
    /** Reply to the picture audit: {filePath, resultJson}. */
    public final MutableLiveData<String> auditResult = new MutableLiveData<>();
    public String keyword = "";

    public final void createContext(String contextId) {
        ChatRequests.createContext(contextId, 1, ChatRequests.into(createResult));
    }

    /** Uploads a picked picture for the image audit; the reply names the picture it is about. */
    public final void auditPicture(String filePath) {
        File file = new File(filePath);
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("acsparam", AttributionManager.encryptedCommonInfo())
                .addFormDataPart("appCode", "deepstory")
                .addFormDataPart("file", file.getName(), RequestBody.create(file, MediaType.parse("multipart/form-data")))
                .build();
        DataService.postEnqueue(body, "https://api.example".concat("/aicamera/img_audit"), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ChatRequests.mainHandler.post(() -> auditResult.setValue(""));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JSONObject json = new JSONObject();
                json.put("filePath", filePath);
                json.put("resultJson", JSONObject.parseObject(response.body().string()));
                ChatRequests.mainHandler.post(() -> auditResult.setValue(json.toJSONString()));
            }
        });
    }

    public final void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
