package com.prilabex.deepstorypostai.viewmodel;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.utils.AttributionManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

/**
 * The chat context request the chat view models share: /papp/ai_box/create_context answers
 * {code, msg, result:{contextId}}. The raw reply is handed to the main thread, an empty string when
 * the request failed.
 */
public final class ChatRequests {
    public static final String CREATE_CONTEXT = "https://app.service.example/papp/ai_box/create_context";
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface ReplyCallback {
        void onReply(String reply);
    }

    public static void createContext(String contextId, int chatType, ReplyCallback callback) {
        FormBody body = new FormBody.Builder().add("appCode", "deepstory")
                .add("acsparam", AttributionManager.encryptedCommonInfo())
                .add("contextId", contextId == null ? "" : contextId)
                .add("chatType", String.valueOf(chatType)).build();
        DataService.postEnqueue(CREATE_CONTEXT, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                UserManage.reportRequestError("createContext", e.getMessage());
                mainHandler.post(() -> callback.onReply(""));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String reply = response.body().string();
                mainHandler.post(() -> callback.onReply(reply));
            }
        });
    }

    /** Hands a reply to a live value on the main thread. */
    public static ReplyCallback into(MutableLiveData<String> data) {
        return data::setValue;
    }
}
