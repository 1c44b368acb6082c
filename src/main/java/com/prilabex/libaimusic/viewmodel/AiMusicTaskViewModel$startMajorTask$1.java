/*
 * Both callbacks run on an OkHttp thread. Each builds an HttpResult there and posts it to the view
 * model's main handler, because LiveData.setValue must be called on the main thread.
 */
package com.prilabex.libaimusic.viewmodel;

import androidx.annotation.NonNull;

import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.HttpResult;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import sytevo.ResultCode;

/**
 * Reply of a major-model start: {code,msg} as an HttpResult in the view model's resultLiveData
 * on the main thread; a network failure gives code NetworkError.
 */
public final class AiMusicTaskViewModel$startMajorTask$1 implements Callback {
    public final AiMusicTaskViewModel viewModel;

    public AiMusicTaskViewModel$startMajorTask$1(AiMusicTaskViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        // The failure is reported under the tag music_major_start_task before the view hears of
        // it.
        UserManage.reportRequestError("music_major_start_task", e.getMessage());
        HttpResult result = new HttpResult();
        result.code = ResultCode.NetworkError.code;
        result.msg = e.getMessage();
        viewModel.handler.post(() -> viewModel.resultLiveData.setValue(result));
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        HttpResult result = new HttpResult();
        try {
            JSONObject json = new JSONObject(response.body().string());
            // optInt gives 0 when code is absent, so such a reply reads as not started. A body
            // that is not JSON goes to the catch and gets a fixed message.
            result.code = json.optInt("code");
            result.msg = json.optString("msg");
        } catch (Exception e) {
            result.code = 0;
            result.msg = "生成失败，请稍后重试";
        }
        viewModel.handler.post(() -> viewModel.resultLiveData.setValue(result));
    }
}
