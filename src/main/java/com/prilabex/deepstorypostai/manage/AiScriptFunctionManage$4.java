/*
 * Joins the streamed reply of the picture-prompt chat line by line. Once a piece is marked as the
 * end, it sends the whole prompt to the text risk check under the AI drawing tab's id. The prompt
 * builder is the only state kept between lines. A missing body, a non-data line or any read or
 * parse failure hides the loading view and stops.
 */
package com.prilabex.deepstorypostai.manage;

import android.text.TextUtils;

import com.prilabex.baselib.entities.AiBaiduChatStreamResult;
import com.prilabex.baselib.entities.PicPikParam;
import com.prilabex.baselib.presenters.AliOssWarnCheckPresenter;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;

import app.user.JsonParser;
import callback.PicBornCallback;
import sytevo.HomeTab;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * OkHttp callback of the picture-prompt chat that BaiduChatTask sends. The streamed pieces are
 * joined; at the end the prompt goes through the text risk check, whose result
 * (BornPicRiskCheckCallback) starts the drawing or records why it was refused.
 */
public final class AiScriptFunctionManage$4 implements Callback {
    public final AiScriptFunctionManage manage;
    public final PicBornCallback view;
    public final JsonParser jsonConverter;
    public final String scriptContent;
    public final PicPikParam picParam;
    public final String messagesJson;
    /**
     * Pieces of the reply are appended in arrival order, so the checked prompt is their
     * concatenation.
     */
    public final StringBuilder prompt = new StringBuilder();

    public AiScriptFunctionManage$4(AiScriptFunctionManage manage, PicBornCallback view, JsonParser jsonConverter, String scriptContent, PicPikParam picParam, String messagesJson) {
        this.manage = manage;
        this.view = view;
        this.jsonConverter = jsonConverter;
        this.scriptContent = scriptContent;
        this.picParam = picParam;
        this.messagesJson = messagesJson;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        e.printStackTrace();
        // A network failure only hides the loading view; nothing is retried or passed on to the
        // screen.
        view.hideLoading();
    }

    @Override
    public final void onResponse(Call call, Response response) {
        ResponseBody body = response.body();
        if (body == null) {
            view.hideLoading();
            return;
        }
        try (BufferedReader reader = new BufferedReader(body.charStream())) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Blank lines separate stream events and carry no payload.
                if (TextUtils.isEmpty(line)) {
                    continue;
                }
                if (!line.contains("data:")) {
                    // A Baidu error object ends the run.
                    new JSONObject(line);
                    view.hideLoading();
                    return;
                }
                // Everything after the first colon is the JSON payload: "data: {"result":"a"}"
                // yields {"result":"a"}.
                String data = line.substring(line.indexOf(":") + 1).trim();
                AiBaiduChatStreamResult result = jsonConverter.fromJson(data, AiBaiduChatStreamResult.class);
                prompt.append(result.result);
                // The end flag starts the check with every piece appended so far.
                if (result.is_end) {
                    String text = prompt.toString();
                    AliOssWarnCheckPresenter presenter = new AliOssWarnCheckPresenter(view);
                    AliOssWarnCheckPresenter.checkTextWithCode(HomeTab.AI_DRAWING.id, new BornPicRiskCheckCallback(manage, view, presenter, picParam, text), text);
                }
            }
        } catch (Exception e) {
            // Malformed lines end up here with the loading view hidden, including a non-data line
            // that is not JSON.
            e.printStackTrace();
            view.hideLoading();
        }
        body.close();
    }
}
