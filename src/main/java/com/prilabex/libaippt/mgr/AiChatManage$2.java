/*
 * Turns a streamed chat reply, with one "data:" JSON chunk per line, into the result type the
 * answer view already takes, so the view handles both streams the same way. Only the first choice
 * of each chunk is read. Its delta text goes to the view and is appended to answerResult, which
 * the caller passes in. A line without "data:" reports a failure and reading goes on. A network
 * error is reported unless the call was cancelled.
 */
package com.prilabex.libaippt.mgr;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.prilabex.baselib.entities.AiBaiduChatStreamResult;
import com.prilabex.baselib.entities.AiDoubaoChatApiStreamResult;
import com.prilabex.baselib.net.Contact;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;
import sytevo.ResultCode;

/**
 * Doubao stream callback: each chunk's delta becomes an AiBaiduChatStreamResult for the manager's
 * view (is_end on "stop", "length" or "content_filter"), the whole answer builds up in
 * answerResult, and "[DONE]" is skipped.
 */
public final class AiChatManage$2 extends AiChatManage.ChatCallback {
    public final Gson gson;
    /**
     * Grows only for chunks that reach the view. When there is no view, or a chunk is empty or has
     * no choices, the append below is skipped.
     */
    public final StringBuilder answerResult;

    public AiChatManage$2(AiChatManage manager, List messages, Gson gson, StringBuilder answerResult) {
        super(manager, messages);
        this.gson = gson;
        this.answerResult = answerResult;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        Contact.AiAnswerDataView view = manager.answerView;
        if (view != null && !stopped(call)) {
            view.onAiAnswerResult(ResultCode.NetworkError.code, null, "", e.toString(), messages);
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        ResponseBody body = response.body();
        if (body == null) {
            return;
        }
        try (BufferedReader reader = new BufferedReader(body.charStream())) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (TextUtils.isEmpty(line)) {
                    continue;
                }
                Contact.AiAnswerDataView view = manager.answerView;
                if (!line.contains("data:")) {
                    if (view != null) {
                        view.onAiAnswerResult(ResultCode.Failure.code, null, "", "返回失败", messages);
                    }
                    continue;
                }
                String data = line.substring(line.indexOf(":") + 1).trim();
                // The closing marker holds no JSON, so it is skipped before parsing.
                if (data.contains("[DONE]")) {
                    continue;
                }
                AiDoubaoChatApiStreamResult chunk = gson.fromJson(data, AiDoubaoChatApiStreamResult.class);
                if (view == null || chunk == null || chunk.getChoices() == null || chunk.getChoices().isEmpty()) {
                    continue;
                }
                AiDoubaoChatApiStreamResult.ChoicesBean choice = chunk.getChoices().get(0);
                // A null finish reason becomes "", so all the equals checks below are false for a
                // chunk in the middle of an answer.
                String reason = choice.getFinish_reason() == null ? "" : choice.getFinish_reason();
                AiBaiduChatStreamResult result = new AiBaiduChatStreamResult();
                // A chunk with no delta sends empty text and adds nothing to answerResult.
                result.result = choice.getDelta() == null ? "" : choice.getDelta().getContent();
                answerResult.append(result.result);
                // Worked cases: "stop" sets only is_end. "length" sets is_end and is_truncated.
                // "content_filter" sets all three, which also asks the view to clear its history.
                result.is_end = reason.equals("stop") || reason.equals("length") || reason.equals("content_filter");
                result.is_truncated = reason.equals("length") || reason.equals("content_filter");
                result.need_clear_history = reason.equals("content_filter");
                result.finish_reason = reason;
                view.onAiAnswerResult(ResultCode.Success.code, result, result.result, "返回成功", messages);
            }
        } catch (IOException e) {
            Contact.AiAnswerDataView view = manager.answerView;
            if (view != null && !stopped(call)) {
                // A read error after a cancel is dropped here, the same way onFailure drops it.
                view.onAiAnswerResult(ResultCode.NetworkError.code, null, "", "返回失败", messages);
            }
        }
        body.close();
    }
}
