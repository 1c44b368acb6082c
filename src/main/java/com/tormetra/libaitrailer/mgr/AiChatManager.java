/*
 * Sends a chat conversation to one of two streaming chat endpoints, chosen by
 * UserManage.isScriptModelV2(), on a pool thread, and also checks reply text against a phrase
 * list. sendChatRequest picks the path: the V2 path adds the prompt as a leading system message
 * and calls requestDoubao, while the other path calls requestBaidu, which needs an access token
 * from a new StreamBuffer first. Both build a JSON body with streaming on, replace httpClient with
 * a new client and pass the streamed reply to an AiBornFunctionManage$ callback. Failures before a
 * request is sent go to chatService.onStreamChunk.
 */
package com.tormetra.libaitrailer.mgr;

import sytevo.ChatRole;

import android.util.Log;

import callback.ChatStreamCallback;

import com.prilabex.baselib.entities.AiBaiduChatMessage;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.ThreadPoolHolder;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import com.alibaba.fastjson.JSONObject;
import com.prilabex.baselib.net.DataService;

import app.user.JsonParser;
import sytevo.ResultCode;

import stream.StreamBuffer;

public final class AiChatManager {
    public static AiChatManager instance;

    /**
     * Receives the error results from requestBaidu; when null, those errors are dropped without
     * notice.
     */
    public ChatStreamCallback chatService;
    public OkHttpClient httpClient;
    /**
     * Filled with the built-in phrase list on the first isOutOfLine call that finds it null or
     * empty; a non-empty array set from outside is used as it is.
     */
    public String[] bannedWords;

    /**
     * Returns true when msg contains any listed phrase as a substring, logging the first phrase
     * that matches; for example, a short message containing "低俗" returns true. Any message longer
     * than 200 characters returns false without being checked.
     */
    public final boolean isOutOfLine(String msg) {
        if (msg.length() > 200) {
            return false;
        }
        if (bannedWords == null || 0 == bannedWords.length) {
            bannedWords = new String[]{"倡导", "传播", "不道德", "尊重他人", "积极健康", "攻击性",
                    "不尊重", "低俗", "违背公序良俗", "不适当", "不符合道德规范", "无法为您完成这个需求",
                    "不符合社会价值观", "不适合作为"};
        }
        for (int i = 0; i < bannedWords.length; i++) {
            if (msg.contains(bannedWords[i])) {
                Log.e("zzz", "getOutOfLine: 命中违规词规则" + bannedWords[i]);
                return true;
            }
        }
        return false;
    }

    /**
     * Returns at once because both branches run on the shared pool executor. In the V2 branch the
     * caller's list is changed in place, so it must be mutable and still holds the system message
     * afterwards.
     */
    public final void sendChatRequest(final String prompt, final List<AiBaiduChatMessage> messages) {
        if (UserManage.isScriptModelV2()) {
            AiBaiduChatMessage systemMsg = new AiBaiduChatMessage();
            systemMsg.role = ChatRole.System.role;
            systemMsg.content = prompt;
            final StringBuilder responseBuilder = new StringBuilder();
            // The V2 body has no separate system field, so the prompt has to travel as the first
            // message.
            messages.add(0, systemMsg);
            ThreadPoolHolder.getInstance().getExecutor().execute(() -> requestDoubao(messages, responseBuilder));
        } else {
            final StreamBuffer streamBuffer = new StreamBuffer();
            ThreadPoolHolder.getInstance().getExecutor().execute(() -> requestBaidu(streamBuffer, messages, prompt));
        }
    }

    /**
     * Baidu chat: gets the access token, then streams the answer to the messages with the prompt as
     * system text. A token that can't be had is a failure (NetworkError when the network failed).
     */
    public final void requestBaidu(StreamBuffer tokenBuffer, List<AiBaiduChatMessage> messages, String prompt) {
        try {
            // Fetches the token on the pool thread; an IOException is reported as NetworkError and
            // any other exception as Failure, and no request is sent.
            tokenBuffer.refresh();
        } catch (Exception e) {
            if (chatService != null) {
                chatService.onStreamChunk(e instanceof java.io.IOException ? ResultCode.NetworkError.code : ResultCode.Failure.code, null, "", e.toString(), messages);
            }
            return;
        }
        // A null or empty token also stops the request and is reported as Failure.
        if (android.text.TextUtils.isEmpty(tokenBuffer.token)) {
            if (chatService != null) {
                chatService.onStreamChunk(ResultCode.Failure.code, null, "", "返回失败", messages);
            }
            return;
        }
        JsonParser jsonParser = new JsonParser();
        JSONObject params = new JSONObject();
        // The messages are serialized and parsed back so they are embedded as a JSON array, not as
        // a string.
        params.put("messages", json.JsonParser.parseArray(jsonParser.toJson(messages)));
        params.put("system", prompt);
        params.put("stream", Boolean.TRUE);
        // Limits the length of the reply to 2048 output tokens.
        params.put("max_output_tokens", 2048);
        Request request = new Request.Builder()
                .addHeader("Content-Type", "application/json")
                .addHeader("User-Agent", DataService.getUserAgent())
                .url("https://aip.baidubce.com/rpc/2.0/ai_custom/v1/wenxinworkshop/chat/completions?access_token=" + tokenBuffer.token)
                .post(RequestBody.create(params.toJSONString(), MediaType.parse("application/json")))
                .build();
        // Each call builds its own client and overwrites the field, so the field holds only the
        // most recent one.
        httpClient = new OkHttpClient.Builder().build();
        httpClient.newCall(request).enqueue(new AiBornFunctionManage$1(this, messages, jsonParser));
    }

    /** Doubao chat (script model V2): streams the answer to the messages, the system one first. */
    public final void requestDoubao(List<AiBaiduChatMessage> messages, StringBuilder responseBuilder) {
        JsonParser jsonParser = new JsonParser();
        JSONObject params = new JSONObject();
        params.put("messages", json.JsonParser.parseArray(jsonParser.toJson(messages)));
        params.put("stream", Boolean.TRUE);
        // Falls back to an empty model name when the user bean has none.
        params.put("model", UserManage.getUserBean().douBaoModel == null ? "" : UserManage.getUserBean().douBaoModel);
        Request request = new Request.Builder()
                .addHeader("Content-Type", "application/json")
                .addHeader("User-Agent", DataService.getUserAgent())
                .header("Authorization", "Bearer YOUR_API_KEY")
                .url("https://ark.cn-beijing.volces.com/api/v3/chat/completions")
                .post(RequestBody.create(params.toJSONString(), MediaType.parse("application/json")))
                .build();
        httpClient = new OkHttpClient.Builder().build();
        // The builder passed here is created fresh for each request in sendChatRequest, so
        // streamed pieces from different requests are kept apart.
        httpClient.newCall(request).enqueue(new AiBornFunctionManage$2(this, messages, jsonParser, responseBuilder));
    }
}
