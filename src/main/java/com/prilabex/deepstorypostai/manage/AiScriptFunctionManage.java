package com.prilabex.deepstorypostai.manage;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.prilabex.baselib.entities.AiBaiduChatMessage;
import com.prilabex.baselib.entities.AiDrawTaskBean;
import com.prilabex.baselib.entities.IncantationBean;
import com.prilabex.baselib.entities.PictureExampleResultBean;
import com.prilabex.baselib.entities.PictureTopExampleBean;
import com.prilabex.baselib.entities.PicPikParam;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.Contact;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.presenters.AiDrawPresenter;
import com.prilabex.baselib.utils.ThreadPoolHolder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.activity.AppBootstrap;
import auth.StreamBuffer;
import callback.PicBornCallback;
import sytevo.ResultCode;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Process-wide holder of the streamed Baidu chats that write story scripts, inspirations, random
 * drawing prompts and picture prompts. Each streamed chunk goes to dataView, the screen that
 * asked last; the risk-word list from the server is kept in riskWords.
 */
public final class AiScriptFunctionManage {
    public static AiScriptFunctionManage instance;
    /** Receives every chunk of the script chats; callers set it before they ask. */
    public Contact.AiVideoScriptDataView dataView;
    /** Client of the running script chat; cancelling its calls stops the stream. */
    public OkHttpClient client;
    /** Client of the running picture-prompt chat (BaiduChatTask). */
    public OkHttpClient httpClient;
    public String[] riskWords;

    public static AiScriptFunctionManage getInstance() {
        if (instance == null) {
            instance = new AiScriptFunctionManage();
        }
        return instance;
    }

    /**
     * Streams a chat whose system content is systemContent and whose history is messages. The token
     * request blocks, so everything runs on the shared pool; results reach dataView on that
     * thread or OkHttp's.
     */
    public final void requestChat(final String systemContent, final List<AiBaiduChatMessage> messages) {
        ThreadPoolHolder.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                StreamBuffer tokenHolder = new StreamBuffer();
                try {
                    tokenHolder.refresh();
                } catch (java.io.IOException e) {
                    e.printStackTrace();
                    report(ResultCode.NetworkError.code, e.toString(), messages);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    report(ResultCode.Failure.code, e.toString(), messages);
                    return;
                }
                if (TextUtils.isEmpty(tokenHolder.token)) {
                    report(ResultCode.Failure.code, "", messages);
                    return;
                }
                Gson gson = new Gson();
                JSONObject params = new JSONObject();
                params.put("messages", JSON.parseArray(gson.toJson(messages)));
                if (!TextUtils.isEmpty(systemContent)) {
                    params.put("system", systemContent);
                }
                params.put("stream", Boolean.TRUE);
                Request request = new Request.Builder()
                        .addHeader("Content-Type", "application/json")
                        .addHeader("User-Agent", DataService.getUserAgent())
                        .url("https://aip.baidubce.com/rpc/2.0/ai_custom/v1/wenxinworkshop/chat/completions?access_token=" + tokenHolder.token)
                        .post(RequestBody.create(params.toJSONString(), MediaType.parse("application/json")))
                        .build();
                client = new OkHttpClient.Builder().build();
                client.newCall(request).enqueue(new AiScriptFunctionManage$1(AiScriptFunctionManage.this, messages, gson));
            }
        });
    }

    /** Story script (AI writes the script from a theme). */
    public final void startScriptChat(String systemContent, List<AiBaiduChatMessage> messages) {
        requestChat(systemContent, messages);
    }

    /** Inspiration text for the story input popup. */
    public final void startInspirationChat(String systemContent, List<AiBaiduChatMessage> messages) {
        requestChat(systemContent, messages);
    }

    public final void report(int code, String message, List<AiBaiduChatMessage> messages) {
        Contact.AiVideoScriptDataView view = dataView;
        if (view != null) {
            view.onScriptBoardResult(code, null, "", message, messages);
        }
    }

    /**
     * Turns a script into a picture prompt: the picture-prompt chat streams it, the risk check
     * judges it, and startPicBorn then draws it (test screen of single picture generation).
     */
    public final void generatePicBorn(String script, PicPikParam param, PicBornCallback view) {
        ArrayList<AiBaiduChatMessage> messages = new ArrayList<>();
        AiBaiduChatMessage message = new AiBaiduChatMessage();
        message.role = sytevo.ChatRole.User.role;
        message.content = script;
        messages.add(message);
        ThreadPoolHolder.getInstance().getExecutor().execute(new BaiduChatTask(this, new StreamBuffer(), view, messages, script, param));
    }

    /**
     * Sends the draw task of a checked prompt. mode is the prompt type the draw server gets: 0 the
     * prompt as written, 2 picture to picture.
     */
    public final void startPicBorn(String script, PicPikParam param, int mode, PicBornCallback view) {
        // The draw result goes through the presenter's pic-born view, which polls the task and
        // hands the picture to the screen's single-picture callback.
        UserManage.picBornSinglePicCallback = param.getSinglePicCallBack();
        PicBornDrawView drawView = new PicBornDrawView();
        AiDrawPresenter presenter = new AiDrawPresenter(drawView);
        drawView.presenter = presenter;
        presenter.picBornCallback = param.getSinglePicCallBack();
        presenter.startDraw(AppBootstrap.getCurrentActivity(), mode, param.getBornPicId(), script, 0, script, "", "", 0, mode, "", 0);
        view.hideLoading();
    }

    /**
     * The draw view of startPicBorn: a sent task is polled until its picture is ready (the poll
     * reports to the presenter's single-picture callback); a task the server refused is reported
     * to that callback at once. The page lists of a drawing screen (the other four answers) are
     * never asked for by startDraw, so they have nothing to do.
     */
    public static final class PicBornDrawView implements Contact.DrawingProductionView {
        public AiDrawPresenter presenter;

        @Override
        public void onSendDrawTaskResult(int code, String msg, AiDrawTaskBean bean) {
            if (code == ResultCode.Success.code) {
                presenter.pollPictureState(bean);
            } else if (presenter.picBornCallback != null) {
                presenter.picBornCallback.picBornError(bean.getPromptId(), msg);
            }
        }

        @Override
        public void onPreWordsResult(int type, int code, String msg, List<PictureExampleResultBean> list) {
        }

        @Override
        public void onProductionResult(int type, int code, String msg, List<PictureExampleResultBean> list) {
        }

        @Override
        public void onRandomInsResult(int code, String msg, List<IncantationBean> list) {
        }

        @Override
        public void onTopExampleType(int code, String msg, List<PictureTopExampleBean> list) {
        }
    }
}
