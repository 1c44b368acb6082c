/*
 * Sends user text to a remote text-audit endpoint and reports the verdict through
 * WarnCheckDispatcher callbacks; it also posts audit reports for AI images and refused chats. The
 * four static check methods build the same form body (encoded text plus numeric type) and enqueue
 * it on the shared OkHttp client. They differ in which callbacks they fire and in what they pass:
 * re-serialized entity JSON, a joined risk-word string, or the parsed entity itself. All four
 * write the shared static hasRisk flag, so overlapping checks overwrite one another's value. The
 * instance report methods hand their requests to addSubscription with a ReportSubscriber bound to
 * the stored view.
 */
package com.prilabex.baselib.presenters;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.WarnCheckEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.net.HttpResult;
import com.prilabex.baselib.utils.AttributionManager;
import com.prilabex.baselib.utils.CommonUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.activity.AppBootstrap;
import sytevo.ResultCode;
import app.anim.base.WarnCheckDispatcher;
import app.base.BaseObserver;
import app.base.ProtocolWebViewClient;
import app.callbacks.FragmentHelper;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class AliOssWarnCheckPresenter extends BasePresenter {

    /**
     * View given to every ReportSubscriber created by the report methods.
     */
    public final ProtocolWebViewClient view;

    static {
        new HashMap<>();
    }

    public AliOssWarnCheckPresenter(ProtocolWebViewClient view) {
        super(view);
        this.view = view;
    }

    /**
     * Verdict of the latest audit response: each check resets it to false, and it is set to the
     * inverse of isPass only when a response parses with code 1 and a result. It therefore stays
     * false while a request is pending and after failures, even though failure callbacks receive
     * true.
     */
    public static boolean hasRisk = false;


    /**
     * 检查敏感文本
     */
    public static void checkTextWithCode(int type, WarnCheckDispatcher callback, String inputText) {
        // Cleared before sending, so a caller reading hasRisk before the response arrives sees
        // false.
        hasRisk = false;
        FormBody.Builder builder = new FormBody.Builder().add("text", CommonUtils.urlEncode(inputText));
        FormBody body = builder.add("type", String.valueOf(type)).build();
        String kUrl = "https://server.example" + "/papp/ali/text_audit_v3";
        Request request = new Request.Builder().post(body).url(kUrl).build();
        // enqueue returns at once, and the callbacks below run on an OkHttp worker thread rather
        // than the caller's thread.
        DataService.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure reports NetworkError with no result and risk true, so a failed
                // check is treated as risky.
                callback.onWarnStart(ResultCode.NetworkError.code, type, null, inputText, true);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    ResponseBody rbody = response.body();
                    String str = rbody.string();
                    com.google.gson.Gson jsonParser = new com.google.gson.Gson();
                    // Gson returns null for an empty body, which is handled next; malformed JSON
                    // throws and ends in the catch below.
                    WarnCheckEntity entity = (WarnCheckEntity) jsonParser.fromJson(str, new TypeToken<WarnCheckEntity>(){}.getType());
                    if (null == entity) {
                        callback.onWarnStart(ResultCode.Failure.code, type, null, inputText, true);
                        return;
                    }
                    // Only server code 1 counts as a completed audit; any other code reports
                    // Failure with risk true.
                    if (entity.code == 1) {
                        if (null == entity.result) {
                            // A code-1 response without a result is logged as an event before
                            // being reported as a failure.
                            UserManage.logEvent(AppBootstrap.getCurrentActivity(), "long_text_audit", "&msg=result_is_null");
                            callback.onWarnStart(ResultCode.Failure.code, type, null, inputText, true);
                            return;
                        }
                        // Stamps the request's type into the result so that the JSON handed to the
                        // callback carries it.
                        entity.result.contentType = type;
                        // For example, isPass false gives hasRisk true, and isPass true gives
                        // false.
                        hasRisk = !entity.result.isPass;
                        // The whole entity is re-serialized, so extractRiskWords can later parse
                        // this string back for its risk words.
                        String result = jsonParser.toJson(entity);
                        callback.onWarnStart(ResultCode.Success.code, type, result, inputText, hasRisk);
                    } else {
                        callback.onWarnStart(ResultCode.Failure.code, type, null, inputText, true);
                    }
                    rbody.close();
                } catch (Exception e) {
                    // Any exception, including a missing body or unparsable JSON, is reported as
                    // Failure with risk true.
                    callback.onWarnStart(ResultCode.Failure.code, type, null, inputText, true);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 检查敏感文本
     */
    public static void checkTextAsync(int type, WarnCheckDispatcher callback, String inputText) {
        // Same request and parsing as checkTextWithCode, but every outcome goes to onWarnUpdate
        // with arguments in the order result, text, risk, code.
        hasRisk = false;
        FormBody postBody = new FormBody.Builder().add("text", CommonUtils.urlEncode(inputText)).add("type", String.valueOf(type)).build();
        String kUrl = "https://server.example" + "/papp/ali/text_audit_v3";
        Request request = new Request.Builder().post(postBody).url(kUrl).build();
        DataService.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override public void onFailure(Call call, IOException e) {
                callback.onWarnUpdate(null, inputText, true, ResultCode.NetworkError.code);
            }

            @Override public void onResponse(Call call, Response response) {
                try {
                    ResponseBody rbody = response.body();
                    String str = rbody.string();
                    com.google.gson.Gson jsonParser = new com.google.gson.Gson();
                    WarnCheckEntity entity = (WarnCheckEntity) jsonParser.fromJson(str, new TypeToken<WarnCheckEntity>(){}.getType());
                    if (null == entity) {
                        callback.onWarnUpdate(null, inputText,
                                true, ResultCode.Failure.code);
                        return;
                    }
                    if (entity.code == 1) {
                        if (null == entity.result) {
                            UserManage.logEvent(AppBootstrap.getCurrentActivity(), "long_text_audit", "&msg=result_is_null");
                            callback.onWarnUpdate(null, inputText, true,  ResultCode.Failure.code);
                            return;
                        }
                        entity.result.contentType = type;
                        hasRisk = !entity.result.isPass;
                        String result = jsonParser.toJson(entity);
                        // On success the callback gets the re-serialized entity JSON and the
                        // parsed risk verdict.
                        callback.onWarnUpdate(result, inputText, hasRisk,  ResultCode.Success.code);
                    } else {
                        callback.onWarnUpdate(null, inputText, true,  ResultCode.Failure.code);
                    }
                    rbody.close();
                } catch (Exception e) {
                    callback.onWarnUpdate(null, inputText, true, ResultCode.Failure.code);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 检查长文本中的敏感词
     */
    public static void checkLongText(int type, WarnCheckDispatcher warnCheckCallback, String bucket) {
        // Same request as the other checks; on success it reports a plain string of risk words
        // through onWarnFinish instead of JSON.
        hasRisk = false;
        FormBody.Builder builder = new FormBody.Builder().add("text", CommonUtils.urlEncode(bucket));
        FormBody body = builder.add("type", String.valueOf(type)).build();
        String kUrl = "https://server.example" + "/papp/ali/text_audit_v3";
        Request request = new Request.Builder().post(body).url(kUrl).build();
        DataService.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                warnCheckCallback.onWarnFinish(null, bucket, true,  ResultCode.NetworkError.code);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    ResponseBody rbody = response.body();
                    String str = rbody.string();
                    WarnCheckEntity entity = (WarnCheckEntity) new com.google.gson.Gson().fromJson(str, new TypeToken<WarnCheckEntity>(){}.getType());
                    if (null == entity) {
                        warnCheckCallback.onWarnFinish(null, bucket, true,  ResultCode.Failure.code);
                        return;
                    }
                    if (entity.code == 1) {
                        if (null == entity.result) {
                            UserManage.logEvent(AppBootstrap.getCurrentActivity(), "long_text_audit", "&msg=result_is_null");
                            warnCheckCallback.onWarnFinish(null, bucket, true,  ResultCode.Failure.code);
                            return;
                        }
                        entity.result.contentType = type;
                        hasRisk = !entity.result.isPass;
                        // Flattens the risk words: empty entries are skipped and comma-separated
                        // entries are split, so ["a,b", "", "c"] becomes [a, b, c].
                        List<String> iList = new ArrayList<>();
                        if (null != entity.result.riskWords && entity.result.riskWords.size() > 0) {
                            for (int i = 0; i < entity.result.riskWords.size(); i++) {
                                String x = entity.result.riskWords.get(i);
                                if (TextUtils.isEmpty(x)) { continue; }
                                if (x.contains(",")) {
                                    String[] ss = x.split(",");
                                    iList.addAll(Arrays.asList(ss));
                                } else {
                                    iList.add(x);
                                }
                            }
                        }
                        // Words are joined with no separator, so [a, b, c] becomes "abc"; no risk
                        // words give an empty string.
                        StringBuilder s = new StringBuilder();
                        for (int i = 0; i < iList.size(); i++) {
                            s.append(iList.get(i)).append("");
                        }
                        String result = s.substring(0, s.length());
                        // The result passed here is the joined word string, not entity JSON.
                        warnCheckCallback.onWarnFinish(result, bucket, hasRisk,  ResultCode.Success.code);
                    } else {
                        warnCheckCallback.onWarnFinish(null, bucket, true,  ResultCode.Failure.code);
                    }
                    rbody.close();
                } catch (Exception e) {
                    warnCheckCallback.onWarnFinish(null, bucket, true,  ResultCode.Failure.code);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 检查文本中的敏感词
     */
    public static void checkTextLegacy(int type, final WarnCheckDispatcher warnCheckCallback, String content) {
        // Variant that passes the parsed entity object to onWarnEntity and then reports the
        // verdict again through onWarnCancel; failures are also sent to the request-error
        // reporting in UserManage.
        hasRisk = false;
        FormBody postBody = new FormBody.Builder().add("text", CommonUtils.urlEncode(content)).add("type", String.valueOf(type)).build();
        String kUrl = "https://server.example" + "/papp/ali/text_audit_v3";
        Request request = new Request.Builder().post(postBody).url(kUrl).build();
        DataService.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // The network failure is both delivered to the dispatcher and reported with the
                // exception's message.
                warnCheckCallback.onWarnEntity(ResultCode.NetworkError.code, null, content, true);
                UserManage.reportRequestError("text_audit_v2", e.getMessage());
            }

            // The body is read before the try, so a read error escapes to OkHttp and no dispatcher
            // callback fires for it.
            @Override public void onResponse(Call call, Response response) throws IOException {
                ResponseBody rbody = response.body();
                String str = rbody.string();
                com.google.gson.Gson jsonParser = new com.google.gson.Gson();
                try {
                    WarnCheckEntity entity = (WarnCheckEntity) jsonParser.fromJson(str, new TypeToken<WarnCheckEntity>(){}.getType());
                    if (null == entity) {
                        warnCheckCallback.onWarnEntity(ResultCode.Failure.code, null, content, true);
                        return;
                    }
                    if (entity.code == 1) {
                        if (null == entity.result) {
                            UserManage.logEvent(AppBootstrap.getCurrentActivity(), "text_audit", "&msg=result_is_null");
                            warnCheckCallback.onWarnEntity(ResultCode.Failure.code, null, content, true);
                            return;
                        }
                        entity.result.contentType = type;
                        hasRisk = !entity.result.isPass;
                        List<String> iList = new ArrayList<>();
                        if (null != entity.result.riskWords && entity.result.riskWords.size() > 0) {
                            for (int i = 0; i < entity.result.riskWords.size(); i++) {
                                String x = entity.result.riskWords.get(i);
                                if (TextUtils.isEmpty(x)) { continue; }
                                if (x.contains(",")) {
                                    String[] ss = x.split(",");
                                    iList.addAll(Arrays.asList(ss));
                                } else {
                                    iList.add(x);
                                }
                            }
                        }
                        StringBuilder s = new StringBuilder();
                        for (int i = 0; i < iList.size(); i++) {
                            s.append(iList.get(i)).append("");
                        }
                        String result = s.substring(0, s.length());
                        // Success passes the entity itself, with contentType already set, followed
                        // by onWarnCancel carrying the same verdict.
                        warnCheckCallback.onWarnEntity(ResultCode.Success.code, entity, content, hasRisk);
                        warnCheckCallback.onWarnCancel(content, hasRisk);
                    } else {
                        warnCheckCallback.onWarnEntity(ResultCode.Failure.code, null, content, true);
                        warnCheckCallback.onWarnCancel(content, true);
                        // Non-1 server codes are reported with a fixed code=0 detail string.
                        UserManage.reportRequestErrorDetail("text_audit_v2","", "&code=0");
                    }
                } catch (Exception e) {
                    // Parse or processing errors fire both callbacks with risk true and report the
                    // exception message.
                    warnCheckCallback.onWarnEntity(ResultCode.Failure.code, null, content, true);
                    warnCheckCallback.onWarnCancel(content, true);
                    UserManage.reportRequestError("text_audit_v2", e.getMessage());
                    e.printStackTrace();
                }
                rbody.close();
            }
        });
    }

    /**
     * Parses audit JSON of the shape checkTextWithCode and checkTextAsync deliver, and
     * concatenates its non-empty risk words with no separator, e.g. ["x", "", "y"] gives "xy".
     * Empty input returns "". Unlike checkLongText, it does not split entries on commas.
     */
    public static String extractRiskWords(String jsonBody) {
        if (TextUtils.isEmpty(jsonBody)) { return ""; }
        WarnCheckEntity entity = (WarnCheckEntity) new com.google.gson.Gson().fromJson(jsonBody, new TypeToken<WarnCheckEntity>(){}.getType());
        StringBuilder sb = new StringBuilder();
        List<String> wordList = entity.result.riskWords;
        if (null != wordList && wordList.size() > 0) {
            for (String riskWord : entity.result.riskWords) {
                if (TextUtils.isEmpty(riskWord)) { continue; }
                sb.append(riskWord);
            }
        }
        return sb.toString();
    }

    /**
     * Builds a JSON audit report for an AI image chat and submits it as one URL-encoded form
     * string; the video, script, session, subKey and lens fields are sent empty.
     */
    public final void reportAiImage(final String chatID, String aiImgId, String checkContents, String aliReason, boolean hasRisk) {
        String userCode = UserManage.getUserCode();
        // The server field is the inverse of the flag: hasRisk true is sent as isPass 0, and false
        // as 1.
        int isPass = hasRisk ? 0 : 1;
        String acsId = AttributionManager.encryptedCommonInfo();
        com.google.gson.JsonObject params = new com.google.gson.JsonObject();
        params.addProperty("appCode", "deepstory");
        params.addProperty("userCode", userCode);
        params.addProperty("acsparam", acsId);
        params.addProperty("chatId", chatID);
        params.addProperty("videoId", "");
        params.addProperty("scriptId", "");
        params.addProperty("sessionId", "");
        params.addProperty("checkContent", checkContents);
        // Content type 6 with mainKey aiImg and isInput 1 marks this report as an AI-image input
        // check.
        params.addProperty("contentType", 6);
        params.addProperty("checkResult", aliReason);
        params.addProperty("isInput", 1);
        params.addProperty("isPass", isPass);
        params.addProperty("mainKey", "aiImg");
        params.addProperty("subKey", "");
        params.addProperty("aiImgId", aiImgId);
        params.addProperty("lensContent", "");
        String formContent = params.toString();
        try {
            // The entire JSON text is URL-encoded as UTF-8; if encoding were unsupported, the raw
            // JSON would be sent instead.
            formContent = URLEncoder.encode(formContent, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        // The request runs through BasePresenter's subscription handling, and ReportSubscriber
        // receives the outcome.
        addSubscription(DataService.getInstance().checkReportV2(formContent), new ReportSubscriber(view));
    }

    /**
     * Observer for report requests whose success and error handlers discard the outcome, so report
     * results never reach the view.
     */
    public static final class ReportSubscriber extends BaseObserver {

        public ReportSubscriber(ProtocolWebViewClient view) {
            super(view);
        }

        @Override
        public void onSuccess(Object o) {
            // 上报成功
            HttpResult<String> result = (HttpResult<String>) o;
        }

        @Override
        public void onErrorMessage(String message) {
        }
    }

    /**
     * Sends a refused-chat report carrying the encrypted common info, the fixed app code, the
     * user, chat, checked content and audit reason; the outcome is discarded by ReportSubscriber.
     */
    public final void reportChatRefuse(String chatId, String userCode, String checkContents, String aliReason) {
        String appId = AttributionManager.encryptedCommonInfo();
        addSubscription(DataService.getInstance().checkChatRefuseReport(appId, "deepstory", userCode, chatId, checkContents, aliReason), new ReportSubscriber(view));
    }
}
