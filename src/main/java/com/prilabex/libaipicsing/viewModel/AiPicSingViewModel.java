package com.prilabex.libaipicsing.viewModel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.prilabex.baselib.net.ApiConstant;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.net.HttpResult;
import com.prilabex.baselib.utils.AttributionManager;
import com.prilabex.libaipicsing.entities.CalnoVikMkSameEntity;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Picture-sing data: the template list (/papp/singstyleconfig, filled by
 * CalnoVikMakeSameListCallback), starting a task (/papp/submitsingtask, CalnoVikStartMakeCallback)
 * and, for the play page, deleting one (/papp/delsingtask).
 */
public class AiPicSingViewModel extends ViewModel {
    public final Gson gson = DataService.getGson();
    public final MutableLiveData<HttpResult<List<CalnoVikMkSameEntity>>> makeSameListResult = new MutableLiveData<>();
    /** The new task's id in result, or null when the request failed. */
    public final MutableLiveData<HttpResult<String>> makeResult = new MutableLiveData<>();
    /** Whether the play page's delete request is running. */
    public final MutableLiveData<Boolean> pageState = new MutableLiveData<>();
    /** The play page's delete reply ("" when it failed). */
    public final MutableLiveData<String> pageStatus = new MutableLiveData<>();

    /**
     * Starts a sing task: the picture (and, for an own template, its audio) go up with the song
     * template id. An empty path sends no file.
     */
    public final void createTask(int singId, String picPath, String audioPath, int newType, int gender) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("param", AttributionManager.encryptedCommonInfo())
                .addFormDataPart("appCode", "YOUR_APP_CODE")
                .addFormDataPart(ApiConstant.Params.singId, String.valueOf(singId))
                .addFormDataPart("newType", String.valueOf(newType))
                .addFormDataPart("gender", String.valueOf(gender));
        if (!TextUtils.isEmpty(picPath)) {
            File pic = new File(picPath);
            builder.addFormDataPart("file", pic.getName(), RequestBody.create(pic, MediaType.parse("image/*")));
        }
        if (!TextUtils.isEmpty(audioPath)) {
            File audio = new File(audioPath);
            builder.addFormDataPart("audio", audio.getName(), RequestBody.create(audio, MediaType.parse("audio/*")));
        }
        DataService.postEnqueueSetDuration(120000L, builder.build(), ApiConstant.BASE_URL + ApiConstant.SUBMIT_SING_TASK,
                new CalnoVikStartMakeCallback(this));
    }

    public final void deleteTask(String taskId) {
        pageState.setValue(Boolean.TRUE);
        FormBody body = new FormBody.Builder()
                .add("param", AttributionManager.encryptedCommonInfo())
                .add("appCode", "YOUR_APP_CODE")
                .add(ApiConstant.Params.taskIds, taskId).build();
        DataService.postEnqueue(body, ApiConstant.BASE_URL + ApiConstant.delsingtask, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                pageState.postValue(Boolean.FALSE);
                pageStatus.postValue("");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String reply = response.body() == null ? "" : response.body().string();
                pageState.postValue(Boolean.FALSE);
                pageStatus.postValue(reply);
            }
        });
    }
}
