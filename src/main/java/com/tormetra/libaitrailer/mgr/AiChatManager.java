package com.tormetra.libaitrailer.mgr;

import sytevo.ChatRole;

import android.util.Log;

import chat.ChatService;

import com.prilabex.baselib.entities.AiBaiduChatMessage;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.ThreadPoolHolder;

import delivery.DeliveryTask;

import fragment.FragmentScheduleListener;

import java.util.List;

import okhttp3.OkHttpClient;

import stream.StreamBuffer;

public final class AiChatManager {
    public static AiChatManager instance;

    public ChatService chatService;
    public OkHttpClient httpClient;
    public String[] bannedWords;

    /**
     * Returns true on the first banned word found in msg. Messages longer than 200 characters are
     * never flagged.
     */
    public final boolean isOutOfLine(String msg) {
        if (msg.length() > 200) {
            return false;
        }
        // The default word list is filled in lazily, only when none has been set or the set one is
        // empty.
        if (bannedWords == null || 0 == bannedWords.length) {
            bannedWords = new String[]{"倡导", "传播", "不道德", "尊重他人", "积极健康", "攻击性",
                    "不尊重", "低俗", "违背公序良俗", "不适当", "不符合道德规范", "无法为您完成这个需求",
                    "不符合社会价值观", "不适合作为"};
        }
        for (int i = 0; i < bannedWords.length; i++) {
            if (msg.contains(bannedWords[i])) {
                Log.e("zzz", "getOutOfLine: 命中违规词规则" + bannedWords[i]);
                return true;
            }
        }
        return false;
    }

    /**
     * Both branches hand the work to the shared thread pool, so this returns right away.
     */
    public final void sendChatRequest(final String prompt, final List<AiBaiduChatMessage> messages) {
        if (UserManage.isScriptModelV2()) {
            AiBaiduChatMessage systemMsg = new AiBaiduChatMessage();
            systemMsg.role = ChatRole.System.role;
            systemMsg.content = prompt;
            final StringBuilder responseBuilder = new StringBuilder();
            // This mutates the caller's list: the system prompt always becomes the first message.
            messages.add(0, systemMsg);
            ThreadPoolHolder.getInstance().getExecutor().execute(new FragmentScheduleListener(this, messages, responseBuilder, 5));
        } else {
            final StreamBuffer streamBuffer = new StreamBuffer();
            ThreadPoolHolder.getInstance().getExecutor().execute(new DeliveryTask(this, streamBuffer, messages, prompt, 1));
        }
    }
}
