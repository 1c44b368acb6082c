/*
 * Builds one streaming chat request from a dialogue entry, sends it on a lazily created OkHttp
 * client, and parses the reply line by line in readStream. picUrls decides the shape of the user
 * message: with no pictures the content is plain text, and with pictures it is a list of one text
 * part followed by image parts. The entry's sdkBackFinish is cleared before sending and set again
 * when the stream ends. Callbacks after the request is queued run on an OkHttp worker thread, not
 * on the UI thread.
 */
package com.prilabex.deepstorypostai.utils;

import android.text.TextUtils;
import android.util.Log;

import com.prilabex.baselib.entities.ChatDialogueEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.DataService;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Streams one chat answer from the model service. Each chunk reaches the callback as
 * onReply(answer delta, reasoning delta or null, dialogue); the last call comes with
 * sdkBackFinish set and finishReason filled in. A failed request ends with onFinish.
 */
public final class AiChatUtils {
    public static final String CHAT_URL = "https://ark.cn-beijing.volces.com/api/v3/chat/completions";
    /**
     * Once created, the client is shared by every later call; the first sendChatRequest builds it
     * with default settings.
     */
    public static OkHttpClient httpClient;

    public interface ChatResponseCallback {
        void onFinish();

        void onReply(String answer, String think, ChatDialogueEntity entity);
    }

    /** Story and chat text may not ask for a paper (论文). */
    public static boolean containsPaperKeyword(String text) {
        return text != null && text.contains("论文");
    }

    public static void sendChatRequest(int model, ChatDialogueEntity entity, ChatResponseCallback callback) {
        try {
            JSONObject user = new JSONObject().put("role", "user");
            JSONArray pics = picUrls(entity);
            // A picture chat whose picDetail is [{"picUrl":"a"},{"picUrl":"b"}] sends the content
            // [question text, image a, image b]; any other entry sends the question as a plain
            // string.
            if (pics.length() == 0) {
                user.put("content", entity.getQuestion());
            } else {
                JSONArray parts = new JSONArray().put(new JSONObject().put("type", "text").put("text", entity.getQuestion()));
                for (int i = 0; i < pics.length(); i++) {
                    parts.put(new JSONObject().put("type", "image_url").put("image_url", new JSONObject().put("url", pics.getString(i))));
                }
                user.put("content", parts);
            }
            JSONObject body = new JSONObject()
                    .put("model", UserManage.getUserBean().douBaoModel)
                    .put("messages", new JSONArray().put(user))
                    .put("stream", Boolean.TRUE);
            // Entries asked with deep thinking ask the service to reason before it answers.
            if (entity.isDeepSeekThink() || entity.isDouBaoThink()) {
                // The thinking option is set when either of the entry's two thinking flags is on.
                body.put("thinking", new JSONObject().put("type", "enabled"));
            }
            Request request = new Request.Builder().addHeader("Content-Type", "application/json")
                    .addHeader("User-Agent", DataService.getUserAgent()).header("Authorization", "Bearer YOUR_API_KEY")
                    .url(CHAT_URL).post(RequestBody.create(body.toString(), MediaType.parse("application/json"))).build();
            if (httpClient == null) {
                httpClient = new OkHttpClient.Builder().build();
            }
            // The flag is cleared before sending, so a reused entry starts unfinished until
            // readStream marks it done.
            entity.sdkBackFinish = false;
            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("wdc", "chat failed: " + e.getMessage());
                    // A network failure never calls onReply; the caller learns of it only through
                    // onFinish.
                    callback.onFinish();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    readStream(response, entity, callback);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFinish();
        }
    }

    /** Reads the "data: {...}" lines of the stream until [DONE] or a finish reason. */
    public static void readStream(Response response, ChatDialogueEntity entity, ChatResponseCallback callback) {
        // try-with-resources closes the reader, and with it the response stream, on every exit,
        // including the early returns.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(response.body().byteStream(), StandardCharsets.UTF_8))) {
            // An HTTP error status ends with onFinish before any line is read, so no onReply is
            // sent.
            if (!response.isSuccessful()) {
                callback.onFinish();
                return;
            }
            String line;
            while ((line = reader.readLine()) != null) {
                // Blank separator lines and any other lines without the data prefix are skipped.
                if (!line.startsWith("data:")) {
                    continue;
                }
                // Drops the five-character "data:" prefix and trims, so "data: {...}" leaves just
                // the JSON object.
                String data = line.substring(5).trim();
                if ("[DONE]".equals(data)) {
                    break;
                }
                // Only the first choice is read. A line that is not JSON or has no choices throws
                // and ends the stream with onFinish, possibly after earlier onReply calls.
                JSONObject choice = new JSONObject(data).getJSONArray("choices").getJSONObject(0);
                JSONObject delta = choice.optJSONObject("delta");
                String answer = delta == null ? "" : delta.optString("content", "");
                // A missing or JSON-null reasoning field gives null, which lets the callback tell
                // no reasoning apart from empty reasoning.
                String think = delta == null || delta.isNull("reasoning_content") ? null : delta.optString("reasoning_content", null);
                String finish = choice.isNull("finish_reason") ? "" : choice.optString("finish_reason", "");
                // A finish_reason of "stop", for example, stores "stop" and marks the entry done.
                // The chunk's own text is still passed on before the method returns.
                if (!TextUtils.isEmpty(finish)) {
                    entity.finishReason = finish;
                    entity.sdkBackFinish = true;
                }
                callback.onReply(answer, think, entity);
                if (entity.sdkBackFinish) {
                    return;
                }
            }
            // Reached on [DONE] or at the end of the stream without a finish reason. One last
            // empty reply marks the end and leaves finishReason as it was.
            if (!entity.sdkBackFinish) {
                entity.sdkBackFinish = true;
                callback.onReply("", null, entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFinish();
        }
    }

    /** The picture urls a picture chat carries in picDetail (a JSON list of pictures). */
    public static JSONArray picUrls(ChatDialogueEntity entity) {
        JSONArray urls = new JSONArray();
        // Only entries with chatType 1 whose picDetail starts like a JSON array are read; anything
        // else gives an empty list.
        if (entity.chatType != 1 || TextUtils.isEmpty(entity.picDetail) || !entity.picDetail.startsWith("[")) {
            return urls;
        }
        try {
            JSONArray pics = new JSONArray(entity.picDetail);
            for (int i = 0; i < pics.length(); i++) {
                String url = pics.getJSONObject(i).optString("picUrl", "");
                // Entries without a picUrl, or with an empty one, are left out.
                if (!TextUtils.isEmpty(url)) {
                    urls.put(url);
                }
            }
        } catch (Exception e) {
            // A parse error keeps the urls gathered before it, so a bad entry later in the list
            // does not lose the earlier pictures.
            e.printStackTrace();
        }
        return urls;
    }
}
