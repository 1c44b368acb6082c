package com.prilabex.libimgvideo.viewmodel;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.prilabex.baselib.entities.AiDoubaoChatStreamResult;
import com.prilabex.baselib.net.ApiConstant;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.utils.AttributionManager;
import com.prilabex.deepstorypostai.ui.DispatchTask;
import com.prilabex.libimgvideo.entities.ImageToVideoPatam;

import app.anim.base.ChatChunkCallback;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Requests of the image-to-video pages. Replies are posted as raw strings on the main looper:
 * configData (config), resultData (image_to_video), responseData (random inspiration, as
 * {"type": videoType, "param": reply}), zaltaRelData (function recommendation) and
 * doubleZaltaRelData (the picture-dance alert report). funName and commonParam carry the page's
 * launch extras; loadingState is true while a request runs.
 */
public class AiImgVideoBViewModel extends ViewModel {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final MutableLiveData<String> funName = new MutableLiveData<>();
    public final MutableLiveData<String> commonParam = new MutableLiveData<>();
    public final MutableLiveData<String> taskResult = new MutableLiveData<>();
    public final MutableLiveData<String> configData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    public final MutableLiveData<String> resultData = new MutableLiveData<>();
    public final MutableLiveData<String> responseData = new MutableLiveData<>();
    public final MutableLiveData<String> zaltaRelData = new MutableLiveData<>();
    public final MutableLiveData<String> doubleZaltaRelData = new MutableLiveData<>();

    /** Builds the multipart request off the main thread (DispatchTask); the reply reaches resultData. */
    public final void submitVideoTask(ImageToVideoPatam param) {
        loadingState.setValue(Boolean.TRUE);
        Executors.newSingleThreadExecutor().execute(new DispatchTask(this, 17, param));
    }

    /** Asks for prompt suggestions for the uploaded images of a page of videoType. */
    public final void fetchRandomInspiration(int videoType, List<String> imageUrls) {
        loadingState.postValue(Boolean.TRUE);
        DataService.postEnqueue(imageForm(videoType, imageUrls).build(),
                ApiConstant.BASE_URL + ApiConstant.random_inspiration, new TypedCallback(this, videoType));
    }

    /** Asks which function suits the prompt and images; the reply reaches zaltaRelData. */
    public final void recommendFunctions(String prompt, List<String> imageUrls) {
        loadingState.setValue(Boolean.TRUE);
        FormBody body = imageForm(1, imageUrls).add("prompt", prompt).build();
        DataService.postEnqueue(body, ApiConstant.BASE_URL + ApiConstant.function_rec, new RelayCallback(this, zaltaRelData));
    }

    /** Reports that the picture-dance alert was shown for prompt and image; the reply carries its reportType. */
    public final void submitZaltaRel(String prompt, String imageUrl) {
        FormBody body = new FormBody.Builder()
                .add("appCode", "deepstory")
                .add("param", AttributionManager.encryptedCommonInfo())
                .add("prompt", prompt == null ? "" : prompt)
                .add("imgUrl", imageUrl == null ? "" : imageUrl)
                .build();
        DataService.postEnqueue(body, ApiConstant.BASE_URL + ApiConstant.img_to_video_report_alert,
                new RelayCallback(this, doubleZaltaRelData));
    }

    /** Reports which button of the picture-dance alert was tapped. The reply is not used. */
    public static void reportRemindClick(int reportType, String button) {
        FormBody body = new FormBody.Builder()
                .add("appCode", "deepstory")
                .add("param", AttributionManager.encryptedCommonInfo())
                .add("id", String.valueOf(reportType))
                .add("button", button)
                .build();
        DataService.postEnqueue(body, ApiConstant.BASE_URL + ApiConstant.img_to_video_report_click, new RelayCallback(null, null));
    }

    /**
     * Streams a prompt suggestion for the images of a page of videoType. Each "data:" line becomes
     * one chunk for callback; the last chunk has isEnd set. A failed request gives one null chunk.
     */
    public static void streamRandomInspiration(int videoType, List<String> imageUrls, ChatChunkCallback callback) {
        DataService.postEnqueue(imageForm(videoType, imageUrls).build(),
                ApiConstant.BASE_URL + ApiConstant.random_inspiration_stream, new StreamCallback(callback));
    }

    public static FormBody.Builder imageForm(int videoType, List<String> imageUrls) {
        JSONArray images = new JSONArray();
        if (imageUrls != null) {
            images.addAll(imageUrls);
        }
        return new FormBody.Builder()
                .add("appCode", "deepstory")
                .add("param", AttributionManager.encryptedCommonInfo())
                .add("videoType", String.valueOf(videoType))
                .add("images", images.toJSONString());
    }

    /** The image_to_video reply: an empty string stands for a failed request. */
    public static final class VideoCallback implements Callback {
        public final AiImgVideoBViewModel viewModel;

        public VideoCallback(AiImgVideoBViewModel viewModel) {
            this.viewModel = viewModel;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            e.printStackTrace();
            viewModel.handler.post(() -> {
                viewModel.loadingState.setValue(Boolean.FALSE);
                viewModel.resultData.setValue("");
            });
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            String body = response.body().string();
            viewModel.handler.post(() -> {
                viewModel.loadingState.setValue(Boolean.FALSE);
                viewModel.resultData.setValue(body);
            });
        }
    }

    /** Hands a reply on to one LiveData; a failed request gives an empty string. */
    public static final class RelayCallback implements Callback {
        public final AiImgVideoBViewModel viewModel;
        public final MutableLiveData<String> target;

        public RelayCallback(AiImgVideoBViewModel viewModel, MutableLiveData<String> target) {
            this.viewModel = viewModel;
            this.target = target;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            e.printStackTrace();
            deliver("");
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            deliver(response.body().string());
        }

        public void deliver(String body) {
            if (viewModel == null) {
                return;
            }
            viewModel.handler.post(() -> {
                viewModel.loadingState.setValue(Boolean.FALSE);
                if (target != null) {
                    target.setValue(body);
                }
            });
        }
    }

    /** Wraps the random-inspiration reply with the page type that asked for it. */
    public static final class TypedCallback implements Callback {
        public final AiImgVideoBViewModel viewModel;
        public final int type;

        public TypedCallback(AiImgVideoBViewModel viewModel, int type) {
            this.viewModel = viewModel;
            this.type = type;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            e.printStackTrace();
            deliver("");
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            deliver(response.body().string());
        }

        public void deliver(String body) {
            JSONObject json = new JSONObject();
            json.put("type", type);
            json.put("param", body);
            String value = json.toJSONString();
            viewModel.handler.post(() -> {
                viewModel.loadingState.setValue(Boolean.FALSE);
                viewModel.responseData.setValue(value);
            });
        }
    }

    /** Reads the event stream line by line and hands each "data:" payload to the callback. */
    public static final class StreamCallback implements Callback {
        public final ChatChunkCallback callback;

        public StreamCallback(ChatChunkCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            e.printStackTrace();
            callback.onChatChunk(null);
        }

        @Override
        public void onResponse(Call call, Response response) {
            ResponseBody body = response.body();
            if (body == null || !response.isSuccessful()) {
                if (body != null) body.close();
                callback.onChatChunk(null);
                return;
            }
            try (BufferedReader reader = new BufferedReader(body.charStream())) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (TextUtils.isEmpty(line) || !line.startsWith("data:")) {
                        continue;
                    }
                    String data = line.substring(5).trim();
                    AiDoubaoChatStreamResult chunk = new AiDoubaoChatStreamResult();
                    if (data.contains("[DONE]")) {
                        chunk.result = "";
                        chunk.isEnd = true;
                        callback.onChatChunk(chunk);
                        return;
                    }
                    chunk.result = data;
                    callback.onChatChunk(chunk);
                }
                AiDoubaoChatStreamResult end = new AiDoubaoChatStreamResult();
                end.result = "";
                end.isEnd = true;
                callback.onChatChunk(end);
            } catch (IOException e) {
                e.printStackTrace();
                callback.onChatChunk(null);
            }
        }
    }
}
