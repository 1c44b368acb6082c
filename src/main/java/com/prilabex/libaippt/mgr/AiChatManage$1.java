/*
 * Reads a streamed chat reply line by line and passes each piece to the manager's current answer
 * view. A line holding "data:" carries a JSON chunk, which is sent on with the success code. Any
 * other non-empty line is read as an error object and reported as a failure. A network error,
 * before or during reading, is reported as NetworkError unless the call was cancelled through the
 * manager.
 */
package com.prilabex.libaippt.mgr;

import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.prilabex.baselib.entities.AiBaiduChatStreamResult;
import com.prilabex.baselib.net.Contact;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.List;

import app.listeners.UiActionRunnable;
import app.user.JsonParser;
import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;
import sytevo.ResultCode;

/**
 * Baidu stream callback: each "data:" line is parsed and handed to the manager's view; any other
 * non-empty line is an error reply (codes 18 and 336501, too many users, also toast).
 */
public final class AiChatManage$1 extends AiChatManage.ChatCallback {
    public final JsonParser jsonParser;

    public AiChatManage$1(AiChatManage manager, List messages, JsonParser jsonParser) {
        super(manager, messages);
        this.jsonParser = jsonParser;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        Contact.AiAnswerDataView view = manager.answerView;
        // Cancelling through the manager also ends here, so stopped keeps a stop the user asked
        // for from showing as an error.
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
                // The view is read again for every line. If the view is cleared in the middle of a
                // stream, it stops getting chunks right away.
                Contact.AiAnswerDataView view = manager.answerView;
                if (line.contains("data:")) {
                    // Everything after the first colon is the JSON. For example, data:
                    // {"result":"Hi"} gives {"result":"Hi"}.
                    String data = line.substring(line.indexOf(":") + 1).trim();
                    AiBaiduChatStreamResult result = jsonParser.fromJson(data, AiBaiduChatStreamResult.class);
                    if (view != null) {
                        view.onAiAnswerResult(ResultCode.Success.code, result, result.result, "返回成功", messages);
                    }
                    continue;
                }
                Log.d("wdc", "baidu error: " + line);
                // A line without "data:" is expected to be a JSON object with an error_code field.
                int errorCode = json.JsonParser.parse(line).getInt("error_code");
                if (view != null) {
                    // Only these two codes add a toast on the main thread. The failure result
                    // below goes out for every error line.
                    if (errorCode == 18 || errorCode == 336501) {
                        ContextCompat.getMainExecutor(view.getViewContext()).execute(new UiActionRunnable(29, this));
                    }
                    view.onAiAnswerResult(ResultCode.Failure.code, null, "", "返回失败", messages);
                }
            }
        } catch (IOException e) {
            Contact.AiAnswerDataView view = manager.answerView;
            // An IOException while reading is reported only if the call was not cancelled.
            if (view != null && !stopped(call)) {
                view.onAiAnswerResult(ResultCode.NetworkError.code, null, "", "返回失败", messages);
            }
        }
        body.close();
    }
}
