/*
 * Builds one streamed chat request, queues it on OkHttp and turns each streamed line into a
 * callback on the manager's dataView. run prepares the body and the URL for one of two services,
 * chosen by kind; StreamCallback reads the reply line by line; fromDoubao reshapes a Doubao chunk
 * into a Baidu result. For Doubao, answer keeps the whole text received so far, and the last chunk
 * is checked against it. Failures before the call is queued and failures while streaming both go
 * through deliver.
 */
package chat;

import androidx.core.content.ContextCompat;

import app.intro.DispatchRunnable;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.prilabex.baselib.entities.AiBaiduChatMessage;
import com.prilabex.baselib.entities.AiBaiduChatStreamResult;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.Contact;
import com.prilabex.baselib.net.DataService;
import com.prilabex.libaimusic.mgr.AiMusicChatManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.List;

import app.activity.AppBootstrap;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import stream.StreamBuffer;
import sytevo.ResultCode;

/**
 * One streamed lyrics request of the music screens, run on a worker thread. Baidu (the default):
 * gets the access token and sends the messages with the system text; Doubao (script model V2):
 * sends the messages, the system one first. Every chunk reaches the manager's dataView as an
 * AiBaiduChatStreamResult (Doubao's deltas are turned into that shape); a transport failure is
 * NetworkError, a refused request Failure.
 */
public final class ChatRequestTask implements Runnable {
    public static final String BAIDU_URL = "https://aip.baidubce.com/rpc/2.0/ai_custom/v1/wenxinworkshop/chat/completions";
    public static final String DOUBAO_URL = "https://ark.cn-beijing.volces.com/api/v3/chat/completions";

    /**
     * Supplies dataView for results, the sensitive-word check, and the field that holds the OkHttp
     * client for each run.
     */
    public final AiMusicChatManager manager;
    /**
     * Read only when kind is not 11; the second constructor leaves it null because it always sets
     * kind to 11.
     */
    public final StreamBuffer tokenBuffer;
    public final List<AiBaiduChatMessage> messages;
    public final String system;
    /**
     * Grows with every Doubao chunk; the first constructor starts it empty, the second appends
     * into the builder the caller passes.
     */
    public final StringBuilder answer;
    /** 2 Baidu, 11 Doubao. */
    public final int kind;

    /**
     * Any kind other than 11 takes the Baidu path, which needs tokenBuffer to be non-null.
     */
    public ChatRequestTask(AiMusicChatManager manager, StreamBuffer tokenBuffer, List<AiBaiduChatMessage> messages, String system, int kind) {
        this.manager = manager;
        this.tokenBuffer = tokenBuffer;
        this.messages = messages;
        this.system = system;
        this.answer = new StringBuilder();
        this.kind = kind;
    }

    /**
     * Doubao-only form: there is no token and the system text is empty, so run never reads either.
     */
    public ChatRequestTask(AiMusicChatManager manager, List<AiBaiduChatMessage> messages, StringBuilder answer) {
        this.manager = manager;
        this.tokenBuffer = null;
        this.messages = messages;
        this.system = "";
        this.answer = answer;
        this.kind = 11;
    }

    @Override
    public void run() {
        try {
            JSONObject body = new JSONObject();
            // The message list is turned into JSON by Gson and then parsed into a JSONArray so it
            // can be embedded in the request body.
            body.put("messages", new JSONArray(DataService.getGson().toJson(messages)));
            body.put("stream", true);
            Request.Builder request = new Request.Builder().addHeader("Content-Type", "application/json")
                    .addHeader("User-Agent", DataService.getUserAgent());
            if (kind == 11) {
                // Uses an empty model name when the user profile has no Doubao model set.
                body.put("model", UserManage.getUserBean().douBaoModel == null ? "" : UserManage.getUserBean().douBaoModel);
                request.header("Authorization", "Bearer YOUR_API_KEY").url(DOUBAO_URL);
            } else {
                // The token is refreshed before each request; when it is still empty, a Failure is
                // delivered and no request is sent.
                tokenBuffer.refresh();
                if (TextUtils.isEmpty(tokenBuffer.token)) {
                    deliver(ResultCode.Failure.code, null, "");
                    return;
                }
                body.put("system", system);
                // Caps the Baidu answer at 2048 output tokens.
                body.put("max_output_tokens", 2048);
                request.url(BAIDU_URL + "?access_token=" + tokenBuffer.token);
            }
            request.post(RequestBody.create(body.toString(), MediaType.parse("application/json")));
            // A new client is built for each run and stored on the manager, replacing the previous
            // one.
            manager.okHttpClient = new OkHttpClient.Builder().build();
            manager.okHttpClient.newCall(request.build()).enqueue(new StreamCallback());
        } catch (IOException e) {
            deliver(ResultCode.NetworkError.code, null, e.toString());
        } catch (JSONException e) {
            deliver(ResultCode.Failure.code, null, e.toString());
        }
    }

    /**
     * Does nothing when the manager has no dataView; the text passed on is result.result, or ""
     * when there is no result, as on every failure path.
     */
    public void deliver(int code, AiBaiduChatStreamResult result, String msg) {
        Contact.AiMusicProduceDataView view = manager.dataView;
        if (view != null) {
            view.onMusicWordsResult(code, result, result == null ? "" : result.result, msg, messages);
        }
    }

    /** Reads the "data:" lines of the streamed reply; any other line is the service refusing. */
    public final class StreamCallback implements Callback {
        @Override
        public void onFailure(@NonNull Call call, @NonNull IOException e) {
            // A call that was cancelled is reported as Failure; any other transport error is
            // reported as NetworkError.
            deliver(call.isCanceled() ? ResultCode.Failure.code : ResultCode.NetworkError.code, null, e.toString());
        }

        @Override
        public void onResponse(@NonNull Call call, @NonNull Response response) {
            ResponseBody responseBody = response.body();
            // With no body, the method returns without delivering anything.
            if (responseBody == null) {
                return;
            }
            // try-with-resources closes the reader, and with it the response stream, on every
            // exit.
            try (BufferedReader reader = new BufferedReader(responseBody.charStream())) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (TextUtils.isEmpty(line)) {
                        continue;
                    }
                    if (!line.startsWith("data:")) {
                        // The service is busy: its notice (DispatchRunnable 9) shows on the main thread.
                        if (manager.dataView != null) {
                            ContextCompat.getMainExecutor(manager.dataView.getViewContext()).execute(new DispatchRunnable(9, ChatRequestTask.this));
                        }
                        UserManage.logEvent(AppBootstrap.app, "baidubce", "&msg=" + line);
                        deliver(ResultCode.Failure.code, null, "返回失败");
                        // Reading continues after a refused line, so later data lines are still
                        // delivered.
                        continue;
                    }
                    // Drops the 5-character "data:" prefix and trims the rest: "data: {...}"
                    // becomes "{...}".
                    String data = line.substring(5).trim();
                    // The end marker carries no chunk and is skipped.
                    if (data.contains("[DONE]")) {
                        continue;
                    }
                    AiBaiduChatStreamResult result = kind == 11 ? fromDoubao(new JSONObject(data))
                            : DataService.getGson().fromJson(data, AiBaiduChatStreamResult.class);
                    // A null result (for example, a Doubao chunk with no choices) is skipped
                    // rather than delivered.
                    if (result != null) {
                        deliver(ResultCode.Success.code, result, "返回成功");
                    }
                }
            } catch (IOException e) {
                String message = String.valueOf(e.getMessage());
                // An error whose message contains "CANCEL", or a cancelled call, counts as
                // Failure; any other read error counts as NetworkError.
                deliver(message.contains("CANCEL") || call.isCanceled() ? ResultCode.Failure.code : ResultCode.NetworkError.code, null, "返回失败");
            } catch (JSONException e) {
                deliver(ResultCode.Failure.code, null, "返回失败");
            }
        }
    }

    /**
     * One Doubao chunk as a Baidu chunk: "stop", "length" and "content_filter" end the answer, the
     * last two cut it short; a filtered answer, or a finished one that hits a listed phrase, asks
     * for the history to be cleared.
     */
    public AiBaiduChatStreamResult fromDoubao(JSONObject chunk) throws JSONException {
        JSONArray choices = chunk.optJSONArray("choices");
        // Returning null makes the stream reader skip this chunk.
        if (choices == null || choices.length() == 0) {
            return null;
        }
        JSONObject choice = choices.getJSONObject(0);
        JSONObject delta = choice.optJSONObject("delta");
        // A missing delta adds nothing to the answer, but the finish reason is still read.
        String content = delta == null ? "" : delta.optString("content");
        // optString gives "" when finish_reason is missing, so all the checks below are false for
        // a mid-stream chunk.
        String reason = choice.optString("finish_reason");
        answer.append(content);
        AiBaiduChatStreamResult result = new AiBaiduChatStreamResult();
        result.result = content;
        result.finish_reason = reason;
        // For example, "length" gives is_end true, is_truncated true and need_clear_history false.
        result.is_end = reason.equals("stop") || reason.equals("length") || reason.equals("content_filter");
        result.is_truncated = reason.equals("length") || reason.equals("content_filter");
        // The "stop" check runs on the whole accumulated answer, not only on this chunk, so a
        // phrase split across chunks is still found.
        result.need_clear_history = reason.equals("content_filter")
                || (reason.equals("stop") && manager.containsSensitiveWord(answer.toString()));
        return result;
    }
}
