/*
 * Reads a streamed chat HTTP response whose chunks carry choices with a delta and a finish_reason.
 * It reshapes each chunk into an AiBaiduChatStreamResult, so the activity behind the manager's
 * chatService handles it like the other stream format. Each delta's content is appended to the
 * caller's StringBuilder, so by the final chunk it holds the whole reply. The finish reason sets
 * the end, truncation and clear-history flags, and the last of these also asks manager.isOutOfLine
 * about the accumulated text. Non-data lines and read errors are reported as failures with the
 * same requestTag.
 */
package com.tormetra.libaitrailer.mgr;

import sytevo.ResultCode;
import app.activity.AppBootstrap;
import app.user.JsonParser;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.tormetra.libaitrailer.AiTrailerMakeActivity;
import com.prilabex.baselib.entities.AiBaiduChatStreamResult;
import com.prilabex.baselib.entities.AiDoubaoChatApiStreamResult;
import com.prilabex.baselib.mgr.UserManage;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class AiBornFunctionManage$2 implements Callback {
    public final AiChatManager manager;
    public final List requestTag;
    public final JsonParser gson;
    /**
     * Appended to for every chunk and never cleared here, so whatever it held before the request
     * is part of the text isOutOfLine checks.
     */
    public final StringBuilder result;

    public AiBornFunctionManage$2(AiChatManager manager, List requestTag, JsonParser gson, StringBuilder result) {
            this.manager = manager;
            this.requestTag = requestTag;
            this.gson = gson;
            this.result = result;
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
                        if (line != null) {
                            if (TextUtils.isEmpty(line)) {
                                continue;
                            }
                            if (line.contains("data:")) {
                                line = line.substring(line.indexOf(":") + 1).trim();
                                // The [DONE] sentinel line produces no callback; the end is
                                // signalled through is_end instead.
                                if (!line.contains("[DONE]")) {
                                    AiDoubaoChatApiStreamResult aiDoubaoChatResult = (AiDoubaoChatApiStreamResult) this.gson.fromJson(line, new AiBornFunctionManage$2$1().getType());
                                    // Chunks without choices are dropped without a report, and
                                    // only the first choice of each chunk is used.
                                    if (this.manager.chatService != null && aiDoubaoChatResult != null && aiDoubaoChatResult.getChoices() != null) {
                                        AiBaiduChatStreamResult aiBaiduChatResult = new AiBaiduChatStreamResult();

                                        AiDoubaoChatApiStreamResult.ChoicesBean choicesBean = aiDoubaoChatResult.getChoices().get(0);


                                        if (choicesBean.getDelta() != null) {
                                            result.append(choicesBean.getDelta().getContent());
                                        }

                                        aiBaiduChatResult.result = choicesBean.getDelta() != null ? choicesBean.getDelta().getContent(): "";
                                        // For example, finish_reason "length" sets both is_end and
                                        // is_truncated to true, "stop" sets only is_end, and null
                                        // leaves both false.
                                        aiBaiduChatResult.is_end = "stop".equals(choicesBean.getFinish_reason()) || "content_filter".equals(choicesBean.getFinish_reason())||"length".equals(choicesBean.getFinish_reason());
                                        aiBaiduChatResult.is_truncated = "content_filter".equals(choicesBean.getFinish_reason()) || "length".equals(choicesBean.getFinish_reason());

                                        if("stop".equals(choicesBean.getFinish_reason())){
                                            Log.e("zzz", "onResponse: "+result);
                                        }

                                        // History is cleared on a content_filter stop, or on a
                                        // normal stop when isOutOfLine rejects the full
                                        // accumulated reply; "length" never sets it.
                                        aiBaiduChatResult.need_clear_history = "content_filter".equals(choicesBean.getFinish_reason()) || ("stop".equals(choicesBean.getFinish_reason()) && this.manager.isOutOfLine(result.toString()));
                                        Log.e("zzz", "违规值: " + aiBaiduChatResult.need_clear_history);
                                        aiBaiduChatResult.finish_reason = choicesBean.getFinish_reason();

                                        ((AiTrailerMakeActivity) this.manager.chatService).onStreamChunk(ResultCode.Success.code, aiBaiduChatResult, aiBaiduChatResult.result, "返回成功", this.requestTag);
                                    }
                                }
                            } else {
                                // Any non-data line counts as an error, with no check of its code;
                                // the toast is posted to the UI thread before the failure is
                                // reported.
                                if (this.manager.chatService != null) {
                                    Activity activity = AppBootstrap.getCurrentActivity();
                                    activity.runOnUiThread(new ShopToastTask(activity, 0));
                                    ((AiTrailerMakeActivity) this.manager.chatService).onStreamChunk(ResultCode.Failure.code, null, "", "返回失败", this.requestTag);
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
                            // A reset from cancelling the call is a plain Failure; any other read
                            // error is a NetworkError.
                            if (Objects.requireNonNull(e.getMessage()).contains("stream was reset: CANCEL")) {
                                ((AiTrailerMakeActivity) this.manager.chatService).onStreamChunk(ResultCode.Failure.code, null, "", "返回失败", this.requestTag);
                            } else {
                                ((AiTrailerMakeActivity) this.manager.chatService).onStreamChunk(ResultCode.NetworkError.code, null, "", "返回失败", this.requestTag);
                            }
                        }
                    }
                // Closed after the loop ends or after an IOException is caught.
                responseBody.close();
            }
    }
}
