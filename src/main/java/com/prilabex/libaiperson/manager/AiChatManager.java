/*
 * Holds the shared chat state: one lazily created instance, the view callback that receives
 * answers, a phrase list and an HTTP client. sendMessage hands the request to one of two
 * background tasks, chosen by UserManage.isScriptModelV2(). The stream callbacks in this package
 * read dataView from this manager for each result, so whatever view is set when a chunk arrives
 * gets it. containsSensitiveWord is used by the streaming callback to decide whether history
 * should be cleared.
 */
package com.prilabex.libaiperson.manager;

import sytevo.ChatRole;

import auth.StreamBuffer;

import app.camera.TaskRunnable3;
import app.camera2.TaskRunnable;

import com.prilabex.baselib.entities.AiBaiduChatMessage;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.Contact;
import com.prilabex.baselib.utils.ThreadPoolHolder;

import java.util.List;

import okhttp3.OkHttpClient;

public final class AiChatManager {
    public static AiChatManager instance;
    public Contact.DallaVoAnswerDataView dataView;
    public String[] sensitiveWords;
    public OkHttpClient httpClient;

    /**
     * Creates the instance on the first call; later calls return that same object.
     */
    public static AiChatManager getInstance() {
        if (instance == null) {
            instance = new AiChatManager();
        }

        return instance;
    }

    public final boolean containsSensitiveWord(String text) {
        // Texts longer than 200 characters are never matched: a 201-character answer returns false
        // even if it contains a listed phrase.
        if (text.length() > 200) {
            return false;
        } else {
            String[] words = this.sensitiveWords;
            // The built-in list is used only when no list is set or the list is empty, and it is
            // then kept in the field for later calls.
            if (words == null || words.length == 0) {
                String[] defaultWords = new String[]{"倡导", "传播", "不道德", "尊重他人", "积极健康", "攻击性", "不尊重", "低俗", "违背公序良俗", "不适当", "不符合道德规范", "无法为您完成这个需求", "不符合社会价值观", "不适合作为"};
                this.sensitiveWords = defaultWords;
            }

            for (int i = 0; i < this.sensitiveWords.length; ++i) {
                String word = this.sensitiveWords[i];
                // Plain substring test; the first listed phrase found returns true.
                if (text.contains(word)) {
                    return true;
                }
            }

            return false;
        }
    }

    public final void sendMessage(final String content, final List<AiBaiduChatMessage> historyMsg) {
        // In this mode the content goes in front of the caller's history list as a system-role
        // message, so the caller's list is changed. The task also gets a new empty buffer to
        // collect the answer.
        if (UserManage.isScriptModelV2()) {
            AiBaiduChatMessage message = new AiBaiduChatMessage();
            message.role = ChatRole.System.role;
            message.content = content;

            StringBuilder answerResult = new StringBuilder();

            historyMsg.add(0, message);

            ThreadPoolHolder.getInstance().getExecutor().execute(new TaskRunnable(this, historyMsg, answerResult, 11));
        } else {
            StreamBuffer streamBuffer = new StreamBuffer();
            ThreadPoolHolder.getInstance().getExecutor().execute(new TaskRunnable3(this, content, streamBuffer, historyMsg, 6));
        }
    }
}
