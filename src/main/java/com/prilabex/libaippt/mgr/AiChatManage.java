package com.prilabex.libaippt.mgr;

import com.prilabex.baselib.entities.AiBaiduChatMessage;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.Contact;
import com.prilabex.baselib.utils.ThreadPoolHolder;

import java.util.List;

import app.camera.TaskRunnable3;
import app.tasks.DispatchTask;
import auth.StreamBuffer;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import sytevo.ChatRole;

/**
 * Process-wide holder of the view a streamed LLM answer goes to (the PPT answer page) and of the
 * HTTP client of the running stream.
 */
public final class AiChatManage {
    public static AiChatManage instance;
    public Contact.AiAnswerDataView answerView;
    public OkHttpClient httpClient;

    public static AiChatManage getInstance() {
        if (instance == null) {
            instance = new AiChatManage();
        }
        return instance;
    }

    /**
     * Streams the answer to messages. In V2 mode the system text goes first into messages and
     * Doubao answers (DispatchTask 13); otherwise Baidu gets a fresh token first (TaskRunnable3).
     * Both run on the shared pool.
     */
    public final void sendMessage(String system, List<AiBaiduChatMessage> messages) {
        if (UserManage.isScriptModelV2()) {
            messages.add(0, new AiBaiduChatMessage(ChatRole.System.role, system));
            ThreadPoolHolder.getInstance().getExecutor().execute(new DispatchTask(this, messages, new StringBuilder(), 13));
        } else {
            ThreadPoolHolder.getInstance().getExecutor().execute(new TaskRunnable3(this, new StreamBuffer(), messages, system));
        }
    }

    /** Stops the running stream; its callback then reports nothing more. */
    public final void cancel() {
        if (httpClient != null) {
            httpClient.dispatcher().cancelAll();
        }
    }

    /**
     * The OkHttp callback of a stream, with the manager it reports to (AiChatManage$1 for Baidu,
     * AiChatManage$2 for Doubao).
     */
    public abstract static class ChatCallback implements Callback {
        public final AiChatManage manager;
        public final List messages;

        public ChatCallback(AiChatManage manager, List messages) {
            this.manager = manager;
            this.messages = messages;
        }

        /** A cancelled call was stopped on purpose, so it is not reported. */
        public final boolean stopped(Call call) {
            return call.isCanceled();
        }
    }
}
