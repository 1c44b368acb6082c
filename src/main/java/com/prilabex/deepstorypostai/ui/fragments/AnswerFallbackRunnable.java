/*
 * Replaces a pending chat answer with a fixed fallback reply for the dialogue that belongs to a
 * given file. The runnable finds the dialogue through the fragment's adapter and stores the file
 * on it as JSON. It then clears the answering flag in both the shared session holder and the
 * adapter, marks the dialogue as no longer requesting an answer, and posts a single-item refresh
 * to the message list.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import com.prilabex.baselib.entities.ChatDialogueEntity;
import com.prilabex.baselib.entities.ChatFileEntity;
import com.prilabex.deepstorypostai.adapters.PicChatListAdapter;

import json.JsonParser;
import session.ChatSessionHolder;

/**
 * 对话回答的兜底 Runnable
 * <p>
 * 找到文件对应的对话，结束回答状态，
 * 将回答替换为兜底提示语并刷新该条目。
 * </p>
 */
public final class AnswerFallbackRunnable implements Runnable {
    public final ChatRecordFragment fragment;
    public final ChatFileEntity entity;

    public AnswerFallbackRunnable(ChatRecordFragment chatFragment, ChatFileEntity chatFileEntity) {
        this.fragment = chatFragment;
        this.entity = chatFileEntity;
    }

    @Override
    public final void run() {
        ChatDialogueEntity findDialogueByFile = fragment.adapter.findDialogueByFile(entity);
        // When no dialogue matches the file, nothing changes and both answering flags keep their
        // current values.
        if (findDialogueByFile != null) {
            findDialogueByFile.picDetail = JsonParser.toJson(entity);
            ChatSessionHolder holder = ChatSessionHolder.getInstance();
            Boolean answering = Boolean.FALSE;
            holder.answering = answering;
            fragment.adapter.answering = answering;
            findDialogueByFile.requestAnswer = false;
            findDialogueByFile.setAnswer("\u62b1\u6b49\uff0c\u6211\u65e0\u6cd5\u56de\u7b54\u8fd9\u4e2a\u95ee\u9898\uff0c\u8ba9\u6211\u4eec\u6362\u4e2a\u8bdd\u9898\u804a\u804a\u5427");
            fragment.binding.messageList.post(new Runnable() {
                @Override
                public final void run() {
                    PicChatListAdapter chatAdapter = AnswerFallbackRunnable.this.fragment.adapter;
                    chatAdapter.notifyItemChanged(chatAdapter.items.indexOf(findDialogueByFile));
                }
            });
        }
    }
}
