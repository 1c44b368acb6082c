/*
 * Reads a streamed chat response line by line and hands each parsed "data:" chunk to the manager's
 * dataView. All other outcomes go through manage.report with the same message list: a null body,
 * an error line, an exception while reading, or a call failure.
 */
package com.prilabex.deepstorypostai.manage;

import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.prilabex.baselib.entities.AiBaiduChatStreamResult;
import com.prilabex.baselib.net.Contact;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.List;

import sytevo.ResultCode;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * OkHttp callback of a streamed script chat. Each "data:" line is one AiBaiduChatStreamResult for
 * the manager's view; any other non-empty line is a Baidu error object. Error codes 18 and 336501
 * (too many requests) also show a "try later" toast.
 */
public final class AiScriptFunctionManage$1 implements Callback {
    public final AiScriptFunctionManage manage;
    public final List messages;
    public final Gson gson;

    public AiScriptFunctionManage$1(AiScriptFunctionManage manage, List messages, Gson gson) {
        this.manage = manage;
        this.messages = messages;
        this.gson = gson;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        // Failures never reach dataView directly; they are reported through manage.report together
        // with the request's messages.
        e.printStackTrace();
        // A cancelled call is the user stopping the stream, not a network problem.
        manage.report(call.isCanceled() ? ResultCode.Failure.code : ResultCode.NetworkError.code, e.toString(), messages);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        ResponseBody body = response.body();
        // With no body there is nothing to stream, so a failure is reported and the method returns
        // before the close at the end.
        if (body == null) {
            manage.report(ResultCode.Failure.code, "返回失败", messages);
            return;
        }
        // Try-with-resources closes the reader even when parsing throws.
        try (BufferedReader reader = new BufferedReader(body.charStream())) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (TextUtils.isEmpty(line)) {
                    continue;
                }
                if (line.contains("data:")) {
                    // Takes the text after the first colon. For example, "data:
                    // {\"result\":\"hi\"}" becomes {"result":"hi"}.
                    String data = line.substring(line.indexOf(":") + 1).trim();
                    AiBaiduChatStreamResult result = gson.fromJson(data, AiBaiduChatStreamResult.class);
                    Contact.AiVideoScriptDataView view = manage.dataView;
                    if (view != null) {
                        // When dataView is null, the parsed chunk is dropped without any report.
                        view.onScriptBoardResult(ResultCode.Success.code, result, result.result, "返回成功", messages);
                    }
                    continue;
                }
                // A line that is not valid JSON throws a JSONException, which ends the loop in the
                // catch below.
                int errorCode = new JSONObject(line).optInt("error_code");
                Contact.AiVideoScriptDataView view = manage.dataView;
                if ((errorCode == 18 || errorCode == 336501) && view != null) {
                    ContextCompat.getMainExecutor(view.getViewContext()).execute(new androidx.activity.j_2(25, this));
                }
                // Every error line reports a failure, and reading then continues with the next
                // line.
                manage.report(ResultCode.Failure.code, "返回失败", messages);
            }
        } catch (Exception e) {
            Log.d("wdc", "script stream: " + e.getMessage());
            String message = e.getMessage();
            // An exception whose message contains "CANCEL" is reported as a plain Failure; any
            // other exception, including one with a null message, counts as a network error.
            manage.report(message != null && message.contains("CANCEL") ? ResultCode.Failure.code : ResultCode.NetworkError.code, "返回失败", messages);
        }
        // Reached after both a normal end of stream and the catch.
        body.close();
    }
}
