/*
 * Reads a line-based streaming chat response from OkHttp and forwards each piece to the manager's
 * current view callback. Lines containing "data:" are parsed into AiBaiduChatStreamResult and
 * reported as success. Any other non-empty line is read as a JSON error carrying error_code; it is
 * reported as failure and logged as an event. Network failures and read errors are reported too.
 * The same messages list is passed back with every result, and nothing is delivered while the
 * manager's dataView is null.
 */
package com.prilabex.libaiperson.manager;

import app.drm.DrmUtils;

import sytevo.ResultCode;

import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import app.activity.AppBootstrap;

import com.prilabex.baselib.entities.AiBaiduChatStreamResult;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.Contact;
import com.prilabex.deepstorypostai.ui.UiActionRunnable;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import json.JsonParser;


public final class AiModelManage$1 implements Callback {
    public final AiChatManager manager;
    /**
     * Chat history handed back unchanged with every callback so the view can tie results to the
     * request.
     */
    public final List messages;
    public final app.user.JsonParser jsonMapper;

    public AiModelManage$1(AiChatManager manager, List messages, app.user.JsonParser jsonMapper) {
        this.manager = manager;
        this.messages = messages;
        this.jsonMapper = jsonMapper;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        // A failed call is reported with the Failure code and the exception's text as the message.
        Log.d("wdc", "onFailure");
        e.printStackTrace();
        Contact.DallaVoAnswerDataView dataView = this.manager.dataView;
        if (dataView != null) {
            dataView.onAiAnswerResult(ResultCode.Failure.code, null, "", e.toString(), this.messages);
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        Log.d("wdc", "onResponse");
        ResponseBody body = response.body();
        // A response with no body produces no callback at all.
        if (body != null) {
            try {
                try (BufferedReader reader = new BufferedReader(body.charStream())) {
                    while (true) {
                        String line = reader.readLine();
                        if (line == null) {
                            break;
                        }
                        // Blank lines separate stream events and are skipped.
                        if (TextUtils.isEmpty(line)) {
                            continue;
                        }
                        Log.d("wdc", "responseBody content = " + line);
                        // The payload is everything after the first colon in the line, trimmed:
                        // "data: {...}" gives "{...}".
                        if (line.contains("data:")) {
                            String data = line.substring(line.indexOf(":") + 1).trim();
                            AiBaiduChatStreamResult result = (AiBaiduChatStreamResult) this.jsonMapper.fromJson(data,
                                    new AiModelManage$1$1().getType());
                            Contact.DallaVoAnswerDataView dataView = this.manager.dataView;
                            if (dataView != null) {
                                // Each chunk is delivered as it arrives, with the chunk's own
                                // result text, not an accumulated answer.
                                dataView.onAiAnswerResult(ResultCode.Success.code, result, result.result, "返回成功",
                                        this.messages);
                            }
                            continue;
                        }
                        // A non-data line must be JSON with an error_code field.
                        int errorCode = JsonParser.parse(line).getInteger("error_code");
                        // For the two listed codes, a UiActionRunnable is first posted to the main
                        // thread through the view's context. Every other code only gets the
                        // failure report.
                        if (errorCode != 18 && errorCode != 336501) {
                            Contact.DallaVoAnswerDataView dataView = this.manager.dataView;
                            if (dataView != null) {
                                dataView.onAiAnswerResult(ResultCode.Failure.code, null, "", "返回失败", this.messages);
                            }
                        } else {
                            Contact.DallaVoAnswerDataView dataView = this.manager.dataView;
                            if (dataView != null) {
                                ContextCompat.getMainExecutor(dataView.getViewContext()).execute(new UiActionRunnable(22, this));
                                dataView.onAiAnswerResult(ResultCode.Failure.code, null, "", "返回失败", this.messages);
                            }
                        }
                        // Each non-data line is logged as an event with its raw text.
                        UserManage.logEvent(AppBootstrap.app, "baidubce", "&msg=" + line);
                    }
                }
            } catch (IOException e) {
                Log.d("wdc", DrmUtils.toStringBuilder("responseBody.charStream()").append(e.getMessage()).toString());
                e.printStackTrace();
                Contact.DallaVoAnswerDataView dataView = this.manager.dataView;
                if (dataView != null) {
                    String message = Objects.toString(e.getMessage(), "");
                    // A missing message is read as an empty string.
                    Objects.requireNonNull(message);
                    // A reset stream with CANCEL in the message is reported as Failure; any other
                    // read error counts as NetworkError.
                    if (message.contains("stream was reset: CANCEL")) {
                        dataView.onAiAnswerResult(ResultCode.Failure.code, null, "", "返回失败", this.messages);
                    } else {
                        dataView.onAiAnswerResult(ResultCode.NetworkError.code, null, "", "返回失败", this.messages);
                    }
                }
            }
            // Reached after the stream ends or after a read error has been handled.
            body.close();
        }
    }
}
