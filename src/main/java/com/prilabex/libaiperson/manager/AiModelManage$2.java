/*
 * Reads a streaming chat response whose "data:" lines carry choices with delta content. Each chunk
 * is turned into AiBaiduChatStreamResult, so the view gets the same type as from the other stream
 * callback. All deltas are appended to a shared buffer. When the finish reason is "stop", that
 * full answer is checked against the manager's phrase list to decide need_clear_history. The
 * "[DONE]" marker is ignored. Any other non-empty line counts as an error: a DispatchRunnable is
 * posted to the main thread and a failure is reported.
 */
package com.prilabex.libaiperson.manager;

import app.drm.DrmUtils;

import sytevo.ResultCode;

import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import app.activity.AppBootstrap;
import app.intro.DispatchRunnable;

import com.prilabex.baselib.entities.AiBaiduChatStreamResult;
import com.prilabex.baselib.entities.AiDoubaoChatApiStreamResult;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.Contact;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import app.user.JsonParser;

public final class AiModelManage$2 implements Callback {
    public final AiChatManager manager;
    public final List messages;
    public final JsonParser jsonMapper;
    /**
     * Supplied by the caller and grown by every chunk; it holds the whole answer so far, not one
     * chunk.
     */
    public final StringBuilder answerResult;

    public AiModelManage$2(AiChatManager manager, List messages, JsonParser jsonMapper, StringBuilder answerResult) {
        this.manager = manager;
        this.messages = messages;
        this.jsonMapper = jsonMapper;
        this.answerResult = answerResult;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        Log.d("wdc", "onFailure");
        e.printStackTrace();
        Contact.DallaVoAnswerDataView dataView = this.manager.dataView;
        if (dataView != null) {
            // Here a failed call is reported as NetworkError, while the other stream callback uses
            // Failure.
            dataView.onAiAnswerResult(ResultCode.NetworkError.code, null, "", e.toString(), this.messages);
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        Log.d("wdc", "onResponse");
        ResponseBody body = response.body();
        if (body != null) {
            try {
                try (BufferedReader reader = new BufferedReader(body.charStream())) {
                    while (true) {
                        String line = reader.readLine();
                        if (line == null) {
                            break;
                        }
                        if (TextUtils.isEmpty(line)) {
                            continue;
                        }
                        if (line.contains("data:")) {
                            String data = line.substring(line.indexOf(":") + 1).trim();
                            // The end marker line "data: [DONE]" is skipped without a callback.
                            if (!data.contains("[DONE]")) {
                                AiDoubaoChatApiStreamResult streamResult = (AiDoubaoChatApiStreamResult) this.jsonMapper.fromJson(data,
                                        new AiModelManage$2$1().getType());
                                // A chunk is dropped silently when there is no view, parsing gives
                                // null, or the choices list is null.
                                if (this.manager.dataView != null && streamResult != null && streamResult.getChoices() != null) {
                                    AiBaiduChatStreamResult chatResult = new AiBaiduChatStreamResult();
                                    // Only the first choice is read.
                                    AiDoubaoChatApiStreamResult.ChoicesBean choice = streamResult.getChoices().get(0);
                                    this.answerResult.append(choice.getDelta() != null ? choice.getDelta().getContent() : "");
                                    String content;
                                    if (choice.getDelta() != null) {
                                        content = choice.getDelta().getContent();
                                    } else {
                                        content = "";
                                    }

                                    chatResult.result = content;
                                    // is_end is set for "stop", "content_filter" and "length";
                                    // is_truncated only for the last two. For example, "length"
                                    // sets both and leaves need_clear_history false.
                                    chatResult.is_end = "stop".equals(choice.getFinish_reason()) || "content_filter".equals(choice.getFinish_reason()) || "length".equals(choice.getFinish_reason());
                                    chatResult.is_truncated = "content_filter".equals(choice.getFinish_reason()) || "length".equals(choice.getFinish_reason());
                                    if ("stop".equals(choice.getFinish_reason())) {
                                        Log.e("zzz", "onResponse: " + this.answerResult.toString());
                                    }

                                    // History is cleared when the answer was filtered or the finished answer hits a listed phrase
                                    boolean needClearHistory = true;
                                    // Traced: "content_filter" keeps true. "stop" keeps true only
                                    // if the full buffered answer contains a listed phrase, and
                                    // answers over 200 characters never match. Any other reason,
                                    // including null, gives false.
                                    if (!"content_filter".equals(choice.getFinish_reason()) && (!"stop".equals(choice.getFinish_reason()) || !this.manager.containsSensitiveWord(this.answerResult.toString()))) {
                                        needClearHistory = false;
                                    }

                                    chatResult.need_clear_history = needClearHistory;
                                    Log.e("zzz", "违规值: " + chatResult.need_clear_history);
                                    chatResult.finish_reason = choice.getFinish_reason();
                                    // The view receives only this chunk's delta as text; the
                                    // accumulated answer stays in answerResult.
                                    this.manager.dataView.onAiAnswerResult(ResultCode.Success.code, chatResult, chatResult.result, "返回成功", this.messages);
                                }
                            }
                            continue;
                        }
                        // No error code is checked here: every non-empty line without "data:" is
                        // treated as an error.
                        Contact.DallaVoAnswerDataView dataView = this.manager.dataView;
                        if (dataView != null) {
                            ContextCompat.getMainExecutor(dataView.getViewContext()).execute(new DispatchRunnable(13, this));
                            this.manager.dataView.onAiAnswerResult(ResultCode.Failure.code, null, "", "返回失败", this.messages);
                        }
                        UserManage.logEvent(AppBootstrap.app, "baidubce", "&msg=" + line);
                    }
                }
            } catch (IOException e) {
                Log.d("wdc", DrmUtils.toStringBuilder("responseBody.charStream()").append(e.getMessage()).toString());
                e.printStackTrace();
                if (this.manager.dataView != null) {
                    String message = e.getMessage() != null ? e.getMessage() : "";
                    Objects.requireNonNull(message);
                    // A reset stream with CANCEL in the message counts as Failure; other read
                    // errors count as NetworkError.
                    if (message.contains("stream was reset: CANCEL")) {
                        this.manager.dataView.onAiAnswerResult(ResultCode.Failure.code, null, "", "返回失败", this.messages);
                    } else {
                        this.manager.dataView.onAiAnswerResult(ResultCode.NetworkError.code, null, "", "返回失败", this.messages);
                    }
                }
            }
            body.close();
        }
    }
}
