/*
 * Runs on a worker thread to refresh an access token through the StreamBuffer and, when a
 * non-empty token comes back, posts the chat messages as one JSON request. The response is handled
 * asynchronously by AiScriptFunctionManage$4, which receives the manager, view, converter, script
 * content, picture parameters and serialized messages. If fetching the token fails or the token is
 * empty, the run stops after hiding the view's loading state, and no request is sent. The
 * OkHttpClient built for the call is stored on the manager before the request is queued.
 */
package com.prilabex.deepstorypostai.manage;

import android.text.TextUtils;

import com.prilabex.baselib.entities.PicPikParam;
import com.prilabex.baselib.net.DataService;
import com.prilabex.deepstorypostai.ui.test.SinglePicBornTestActivity;

import sytevo.ChatTaskType;
import sytevo.ResultCode;
import auth.DemoException;
import auth.StreamBuffer;
import callback.PicBornCallback;
import json.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;

import com.alibaba.fastjson.JSONObject;

/**
 * 获取访问令牌后发起百度对话请求
 */
public final class BaiduChatTask implements Runnable {

    public final AiScriptFunctionManage manage;

    public final StreamBuffer tokenFetcher;

    public final PicBornCallback view;

    /**
     * Chat history that is serialized as-is into the request body's messages array.
     */
    public final List messages;

    /**
     * Not read by run itself; it is only passed on to the response callback, together with
     * picParam.
     */
    public final String scriptContent;

    public final PicPikParam picParam;

    @Override
    public void run() {
        AiScriptFunctionManage manage = this.manage;
        StreamBuffer tokenFetcher = this.tokenFetcher;
        PicBornCallback view = this.view;
        List messages = this.messages;
        String scriptContent = this.scriptContent;
        PicPikParam picParam = this.picParam;

        // Starts empty, and TextUtils.isEmpty treats null the same as "", so a refresh that leaves
        // the token unset takes the failure branch below.
        String token = "";
        try {
            // 使受检异常的 catch 分支可以编译
            if (false) {
                throw (IOException) null;
            }
            if (false) {
                throw (DemoException) null;
            }
            if (false) {
                throw (JSONException) null;
            }
            // refresh must finish before the token field is read; the three catch blocks below
            // each return, so a failed refresh never reaches the request.
            tokenFetcher.refresh();
            token = tokenFetcher.token;
        } catch (IOException e) {
            e.printStackTrace();
            if (view != null) {
                int code = ResultCode.NetworkError.code;
                int id = ChatTaskType.BaiduChat.id;
                ((SinglePicBornTestActivity) view).hideLoading();
            }
            return;
        } catch (DemoException e) {
            e.printStackTrace();
            if (view != null) {
                int code = ResultCode.Failure.code;
                int id = ChatTaskType.BaiduChat.id;
                ((SinglePicBornTestActivity) view).hideLoading();
            }
            return;
        } catch (JSONException e) {
            e.printStackTrace();
            if (view != null) {
                int code = ResultCode.Failure.code;
                int id = ChatTaskType.BaiduChat.id;
                ((SinglePicBornTestActivity) view).hideLoading();
            }
            return;
        }

        // An empty token is a failure without an exception: the view only has its loading state
        // hidden, and nothing is sent.
        if (TextUtils.isEmpty(token)) {
            if (view != null) {
                int code = ResultCode.Failure.code;
                int id = ChatTaskType.BaiduChat.id;
                ((SinglePicBornTestActivity) view).hideLoading();
            }

        } else {
            // The token goes in the query string, not in a header.
            String url = "https://aip.baidubce.com/rpc/2.0/ai_custom/v1/wenxinworkshop/chat/completions"
                    + "?access_token=" + token;

            // ---- 构建请求体 ----
            app.user.JsonParser jsonConverter = new app.user.JsonParser();
            // The same converter instance goes to the response callback so it can be used again
            // there.
            String messagesJson = jsonConverter.toJson(messages);

            JSONObject jsonParams = new JSONObject();
            // Messages are serialized and then parsed back, so they go in as a JSON array rather
            // than a string.
            jsonParams.put("messages", JsonParser.parseArray(messagesJson));
            // The system text is fixed for every request; only messages changes between runs.
            jsonParams.put("system", "IMBot是一位有艺术气质的AI助理，帮助人通过将自然语言转化为prompt。");
            jsonParams.put("stream", Boolean.TRUE);
            // Together with stream, this asks the service for streamed output capped at 2048
            // tokens.
            jsonParams.put("max_output_tokens", 2048);

            RequestBody requestBody = RequestBody.create(jsonParams.toJSONString(), MediaType.parse("application/json"));

            Request request = new Request.Builder()
                    .addHeader("Content-Type", "application/json")
                    .addHeader("User-Agent", DataService.getUserAgent())
                    .url(url)
                    .post(requestBody)
                    .build();

            // A new client is built on every run and replaces whatever manage.httpClient held
            // before.
            OkHttpClient client = new OkHttpClient.Builder().build();
            manage.httpClient = client;

            // enqueue returns at once, so run ends before any response arrives; all results go
            // through the callback.
            client.newCall(request).enqueue(new AiScriptFunctionManage$4(manage, view, jsonConverter, scriptContent, picParam, messagesJson));
        }
    }

    public BaiduChatTask(AiScriptFunctionManage manage, StreamBuffer tokenFetcher, PicBornCallback view, ArrayList messages, String scriptContent, PicPikParam picParam) {
        this.manage = manage;
        this.tokenFetcher = tokenFetcher;
        this.view = view;
        this.messages = messages;
        this.scriptContent = scriptContent;
        this.picParam = picParam;
    }
}
