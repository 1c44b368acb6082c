package com.prilabex.deepstorypostai.viewmodel;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.utils.AttributionManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

/**
 * Data of the storyboard edit screen: the loading flag, the task detail reply (voice and
 * background sound of the video), the reply of committing an uploaded picture, and frame
 * descriptions written by the server (sort and text).
 */
public final class StoryboardViewModel extends ViewModel {

    public static final String HOST = "https://app.backend.example";

    public final MutableLiveData<Boolean> loadingData = new MutableLiveData<>();
    /** The task_detail reply ("" when it failed). */
    public final MutableLiveData<String> taskDetailJson = new MutableLiveData<>();
    /** The upload_commit reply ("" when it failed). */
    public final MutableLiveData<String> commitResult = new MutableLiveData<>();
    /** A frame's description: (sort, text). */
    public final MutableLiveData<Pair<Integer, String>> descriptionResult = new MutableLiveData<>();

    public final Handler handler = new Handler(Looper.getMainLooper());

    /** Asks the server to describe frame sort of the task (storyboard_prompt). */
    public void generateDescription(int sort, String taskId) {
        FormBody body = new FormBody.Builder()
                .add("acsparam", AttributionManager.encryptedCommonInfo())
                .add("appCode", "deepstory")
                .add("taskId", taskId == null ? "" : taskId)
                .add("sort", String.valueOf(sort))
                .build();
        DataService.postEnqueue(body, HOST + "/papp/ai_video/storyboard_prompt", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body() == null ? "" : response.body().string();
                try {
                    JSONObject reply = JSON.parseObject(text);
                    Integer code = reply.getInteger("code");
                    JSONObject result = reply.getJSONObject("result");
                    if (code != null && code == 1 && result != null) {
                        descriptionResult.postValue(new Pair<>(sort, result.getString("description")));
                    }
                } catch (Exception ignored) {
                    // A reply that is not JSON leaves the description empty.
                }
            }
        });
    }

    /**
     * Commits a picture uploaded for frame sort (modify_local/upload_commit); the reply goes to
     * commitResult.
     */
    public void commitUpload(String imgUrl, int sort, String taskId) {
        FormBody body = new FormBody.Builder()
                .add("acsparam", AttributionManager.encryptedCommonInfo())
                .add("appCode", "deepstory")
                .add("taskId", taskId == null ? "" : taskId)
                .add("sort", String.valueOf(sort))
                .add("imgUrl", imgUrl)
                .build();
        DataService.postEnqueue(body, HOST + "/papp/ai_video/modify_local/upload_commit", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                loadingData.postValue(Boolean.FALSE);
                commitResult.postValue("");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body() == null ? "" : response.body().string();
                loadingData.postValue(Boolean.FALSE);
                commitResult.postValue(text);
            }
        });
    }
}
