/*
 * Reads a streamed chat HTTP response line by line and forwards each parsed chunk, or a failure,
 * to the activity held in the manager's chatService. OkHttp calls onFailure when the request gets
 * no response and calls onResponse once headers arrive; onResponse then blocks on the body until
 * it ends or throws. Lines carrying "data:" are parsed as AiBaiduChatStreamResult chunks and
 * reported as success. Any other non-empty line is read as a JSON error body, reported as a
 * failure and logged as an event. Each report is skipped while chatService is null, and each one
 * carries the same requestTag list back to the caller.
 */
package com.tormetra.libaitrailer.mgr;

import sytevo.ResultCode;
import app.activity.AppBootstrap;
import app.user.JsonParser;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.tormetra.libaitrailer.AiTrailerMakeActivity;
import com.prilabex.baselib.entities.AiBaiduChatStreamResult;
import com.prilabex.baselib.mgr.UserManage;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class AiBornFunctionManage$1 implements Callback {
    public final AiChatManager manager;
    public final List requestTag;
    /**
     * Used only for data lines; error lines go through the static json.JsonParser instead.
     */
    public final JsonParser gson;

    public AiBornFunctionManage$1(AiChatManager manager, List requestTag, JsonParser gson) {
            this.manager = manager;
            this.requestTag = requestTag;
            this.gson = gson;
    }
    
    public void onFailure(Call call, IOException e) {
             Log.d("wdc","onFailure");
            e.printStackTrace();
            if (this.manager.chatService != null) {
                ((AiTrailerMakeActivity) this.manager.chatService).onStreamChunk(ResultCode.Failure.code, null, "", e.toString(), this.requestTag);
            }
    }
    
    public void onResponse(Call call, Response response) {
             Log.d("wdc","onResponse");
            ResponseBody responseBody = response.body();
            if (responseBody != null) {
                try (BufferedReader reader = new BufferedReader(responseBody.charStream())) {
                    while (true) {
                        String line = reader.readLine();
                        // readLine returns null only at the end of the stream, which ends the
                        // loop.
                        if (line != null) {
                            if (TextUtils.isEmpty(line)) {
                                continue;
                            }
                            if (line.contains("data:")) {
                                // Keeps everything after the first colon, e.g. data:
                                // {"result":"hi"} becomes {"result":"hi"}.
                                line = line.substring(line.indexOf(":") + 1).trim();
                                AiBaiduChatStreamResult result = (AiBaiduChatStreamResult) this.gson.fromJson(line, new AiBornFunctionManage$1$1().getType());
                                if (this.manager.chatService != null) {
                                    ((AiTrailerMakeActivity) this.manager.chatService).onStreamChunk(ResultCode.Success.code, result, result.result, "返回成功", this.requestTag);
                                }
                            } else {
                                int errorCode = json.JsonParser.parseObject(line).getInteger("error_code");
                                // Codes 18 and 336501 get the busy toast and the busy message; any
                                // other code gets a plain failure.
                                if (errorCode != 18 && errorCode != 336501) {
                                    if (this.manager.chatService != null) {
                                        ((AiTrailerMakeActivity) this.manager.chatService).onStreamChunk(ResultCode.Failure.code, null, "", "返回失败", this.requestTag);
                                    }
                                } else if (this.manager.chatService != null) {
                                    Activity activity = AppBootstrap.getCurrentActivity();
                                    // Toasts must run on the main thread, so the task is posted to
                                    // the current activity's main executor.
                                    ContextCompat.getMainExecutor(activity).execute(new ToastTask(activity, 0));
                                    ((AiTrailerMakeActivity) this.manager.chatService).onStreamChunk(ResultCode.Failure.code, null, "", "当前时段使用人数较多，请稍后重试", this.requestTag);
                                }
                                UserManage.logEvent(AppBootstrap.app, "baidubce","&msg="+line);
                            }
                        } else {
                            break;
                        }
                    }
                } catch (IOException e) {
                         Log.d("wdc","responseBody.charStream()"+e.getMessage());
                        e.printStackTrace();
                        if (this.manager.chatService != null) {
                            // Objects.toString turns a null message into an empty string. A reset
                            // caused by cancelling the call maps to Failure, and any other read
                            // error maps to NetworkError.
                            if (Objects.toString(e.getMessage(), "").contains("stream was reset: CANCEL")) {
                                ((AiTrailerMakeActivity) this.manager.chatService).onStreamChunk(ResultCode.Failure.code, null, "", "返回失败", this.requestTag);
                            } else {
                                ((AiTrailerMakeActivity) this.manager.chatService).onStreamChunk(ResultCode.NetworkError.code, null, "", "返回失败", this.requestTag);
                            }
                        }
                    }
                // Runs after the loop ends or after an IOException is caught.
                responseBody.close();
            }
    }
}
