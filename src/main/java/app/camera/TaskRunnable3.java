/*
 * Runs one of three jobs chosen by kind. Kinds 4 and 6 refresh an access token, then post a
 * streaming chat-completion request to Baidu's wenxinworkshop endpoint with OkHttp, reporting any
 * failure to the owning manager's view before a request is sent; kind 4 serves AiChatManage and
 * kind 6 AiChatManager. Every other kind treats its arguments as a PowerPoint rename or delete
 * response and updates the export screen. The three argument fields are untyped and cast per kind,
 * so constructor arguments must match the kind.
 */
package app.camera;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;


import com.prilabex.baselib.net.Contact;
import com.prilabex.baselib.net.DataService;
import com.prilabex.libaippt.mgr.AiChatManage;
import com.prilabex.libaippt.mgr.AiChatManage$1;
import com.prilabex.libaippt.ui.PowerPointWebActivity;
import com.prilabex.libaiperson.manager.AiChatManager;
import com.prilabex.libaiperson.manager.AiModelManage$1;

import sytevo.ResultCode;
import app.ppt.callback.PowerPointExportCallback;
import app.user.JsonParser;
import auth.DemoException;
import auth.StreamBuffer;
import com.alibaba.fastjson.JSON;
import json.JsonObject;

import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public final class TaskRunnable3 implements Runnable {

        // Selects which task run() performs
        public final int kind;
        /**
         * Kinds 4 and 6: firstArg is the system prompt, secondArg the StreamBuffer holding the
         * token, thirdArg the message list. Other kinds: firstArg is the response JSON, secondArg
         * is "1" for a rename and anything else for a delete, thirdArg the new name.
         */
        public final Object owner;
        public final Object firstArg;
        public final Object secondArg;
        public final Object thirdArg;

        /**
         * General constructor: kind comes last, and the other arguments fill owner, firstArg,
         * secondArg and thirdArg in that order.
         */
        public TaskRunnable3(Object obj, Object obj2, Object obj3, Object obj4, int i) {
            this.kind = i;
            this.owner = obj;
            this.firstArg = obj2;
            this.secondArg = obj3;
            this.thirdArg = obj4;
        }

        @Override // java.lang.Runnable
        public final void run() {
            switch (this.kind) {
                case 4:
                    AiChatManage aiChatManage = (AiChatManage) this.owner;
                    StreamBuffer streamBuffer = (StreamBuffer) this.secondArg;
                    List list = (List) this.thirdArg;
                    String str2 = (String) this.firstArg;
                    aiChatManage.getClass();
                    String token;
                    try {
                        // The token is read only after refresh succeeds; IOException reports
                        // NetworkError, DemoException and JSONException report Failure, each with
                        // the exception text, and with no answer view the task just ends.
                        streamBuffer.refresh();
                        token = streamBuffer.token;
                    } catch (IOException e) {
                        Log.d("wdc", "IOException");
                        e.printStackTrace();
                        Contact.AiAnswerDataView aiAnswerDataView = aiChatManage.answerView;
                        if (aiAnswerDataView != null) {
                            aiAnswerDataView.onAiAnswerResult(ResultCode.NetworkError.code, null, "", e.toString(), list);
                            return;
                        }
                        return;
                    } catch (DemoException e2) {
                        Log.d("wdc", "DemoException");
                        e2.printStackTrace();
                        Contact.AiAnswerDataView aiAnswerDataView2 = aiChatManage.answerView;
                        if (aiAnswerDataView2 != null) {
                            aiAnswerDataView2.onAiAnswerResult(ResultCode.Failure.code, null, "", e2.toString(), list);
                            return;
                        }
                        return;
                    } catch (JSONException e3) {
                        Log.d("wdc", "JSONException");
                        e3.printStackTrace();
                        Contact.AiAnswerDataView aiAnswerDataView3 = aiChatManage.answerView;
                        if (aiAnswerDataView3 != null) {
                            aiAnswerDataView3.onAiAnswerResult(ResultCode.Failure.code, null, "", e3.toString(), list);
                            return;
                        }
                        return;
                    }
                    // A null or empty token reports Failure with an empty message and sends no
                    // request.
                    if (TextUtils.isEmpty(token)) {
                        Contact.AiAnswerDataView aiAnswerDataView4 = aiChatManage.answerView;
                        if (aiAnswerDataView4 != null) {
                            aiAnswerDataView4.onAiAnswerResult(ResultCode.Failure.code, null, "", "", list);
                            return;
                        }
                        return;
                    }
                    // The token travels as the access_token query parameter.
                    String str3 = "https://aip.baidubce.com/rpc/2.0/ai_custom/v1/wenxinworkshop/chat/completions"
                            .concat("?access_token=" + token);
                    JsonParser jsonParser = new JsonParser();
                    String h = jsonParser.toJson(list);
                    JsonObject jsonObject = new JsonObject();
                    // The list is serialised and parsed again so "messages" holds a JSON value
                    // instead of a quoted string.
                    jsonObject.put("messages", JSON.parse(h));
                    jsonObject.put("system", str2);
                    // Asks for a streamed reply capped at 2048 output tokens.
                    jsonObject.put("stream", Boolean.TRUE);
                    jsonObject.put("max_output_tokens", 2048);
                    RequestBody create = RequestBody.create(jsonObject.toJsonString(), MediaType.parse("application/json"));
                    Request build = new Request.Builder().addHeader("Content-Type", "application/json").addHeader("User-Agent", DataService.getUserAgent()).url(str3).post(create).build();
                    // A new client is built on every run and stored on the manager, replacing any
                    // earlier one.
                    aiChatManage.httpClient = new OkHttpClient.Builder().build();
                    // enqueue returns at once; the streamed reply is handled by AiChatManage$1,
                    // which gets the same message list and parser.
                    aiChatManage.httpClient.newCall(build).enqueue(new AiChatManage$1(aiChatManage, list, jsonParser));
                    return;
                case 6: {
                    // The same Baidu request as kind 4, for the digital-human page's AiChatManager:
                    // failures and the streamed reply (AiModelManage$1) go to its dataView.
                    AiChatManager manager = (AiChatManager) this.owner;
                    StreamBuffer buffer = (StreamBuffer) this.secondArg;
                    List messages = (List) this.thirdArg;
                    String system = (String) this.firstArg;
                    // Refresh failures map to the same codes as kind 4 but go through
                    // reportPersonAnswer.
                    try {
                        buffer.refresh();
                    } catch (IOException e) {
                        reportPersonAnswer(manager, ResultCode.NetworkError.code, e.toString(), messages);
                        return;
                    } catch (DemoException | JSONException e) {
                        reportPersonAnswer(manager, ResultCode.Failure.code, e.toString(), messages);
                        return;
                    }
                    // Mirrors kind 4's empty-token check, read straight from the buffer field.
                    if (TextUtils.isEmpty(buffer.token)) {
                        reportPersonAnswer(manager, ResultCode.Failure.code, "", messages);
                        return;
                    }
                    JsonParser parser = new JsonParser();
                    JsonObject body = new JsonObject();
                    body.put("messages", JSON.parse(parser.toJson(messages)));
                    body.put("system", system);
                    body.put("stream", Boolean.TRUE);
                    body.put("max_output_tokens", 2048);
                    Request request = new Request.Builder().addHeader("Content-Type", "application/json")
                            .addHeader("User-Agent", DataService.getUserAgent())
                            .url("https://aip.baidubce.com/rpc/2.0/ai_custom/v1/wenxinworkshop/chat/completions?access_token=" + buffer.token)
                            .post(RequestBody.create(body.toJsonString(), MediaType.parse("application/json"))).build();
                    // As in kind 4, each run replaces the manager's client; AiModelManage$1
                    // receives the reply.
                    manager.httpClient = new OkHttpClient.Builder().build();
                    manager.httpClient.newCall(request).enqueue(new AiModelManage$1(manager, messages, parser));
                    return;
                }
                // Any kind other than 4 and 6: loading is hidden first, whatever the response
                // holds.
                default:
                    ((PowerPointExportCallback) this.owner).activity.hideLoading();
                    String str4 = (String) this.firstArg;
                    String str5 = (String) this.secondArg;
                    String str6 = (String) this.thirdArg;
                    // Starts as the rename-failure message; a non-"1" action swaps in the
                    // delete-failure message before either toast.
                    String str7 = "修改名称失败，请稍后重试";
                    try {
                        // Only code 1 counts as success. A rename stores the new name, shows it in
                        // the title and marks the result changed; any other action closes the
                        // screen with RESULT_OK, e.g. {"code":1} with action "2" finishes the
                        // activity.
                        if (new JSONObject(str4).getInt("code") == 1) {
                            if (str5.equals("1")) {
                                PowerPointWebActivity powerPointWebActivity = ((PowerPointExportCallback) this.owner).activity;
                                powerPointWebActivity.pptName = str6;
                                powerPointWebActivity.binding.titleText.setText(str6);
                                ((PowerPointExportCallback) this.owner).activity.resultChanged = true;
                            } else {
                                ((PowerPointExportCallback) this.owner).activity.setResult(-1);
                                ((PowerPointExportCallback) this.owner).activity.finish();
                            }
                        } else {
                            Context context = ((PowerPointExportCallback) this.owner).activity;
                            if (!str5.equals("1")) {
                                str7 = "删除失败，请稍后重试";
                            }
                            Toast.makeText(context, str7, Toast.LENGTH_SHORT).show();
                        }
                        return;
                    } catch (JSONException e4) {
                        e4.printStackTrace();
                        Context context2 = ((PowerPointExportCallback) this.owner).activity;
                        if (!str5.equals("1")) {
                            str7 = "删除失败，请稍后重试";
                        }
                        Toast.makeText(context2, str7, Toast.LENGTH_SHORT).show();
                        return;
                    }
            }
        }

        /**
         * Kind 4 shortcut; the system prompt comes last here but is stored in firstArg, where
         * run() reads it.
         */
        public TaskRunnable3(AiChatManage aiChatManage, StreamBuffer streamBuffer, List list, String system) {
            this.kind = 4;
            this.owner = aiChatManage;
            this.secondArg = streamBuffer;
            this.thirdArg = list;
            this.firstArg = system;
        }

        /** Kind 6's failures go to the page that asked, if it still listens. */
        private static void reportPersonAnswer(AiChatManager manager, int code, String message, List messages) {
            // Passes null and an empty string in the same slots kind 4 uses for its answer view.
            Contact.DallaVoAnswerDataView dataView = manager.dataView;
            if (dataView != null) {
                dataView.onAiAnswerResult(code, null, "", message, messages);
            }
        }
    }
