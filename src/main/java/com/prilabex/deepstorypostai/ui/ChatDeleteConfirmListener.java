/*
 * Confirms with the user before deleting one chat session's records from the chat activity. On
 * confirm it refuses while this same session is the one being answered. Otherwise it deletes rows
 * by context id with raw SQL for untagged sessions, or by chat id for tagged ones, and then
 * reloads the session list. If the deleted session is the current one, the session view model's
 * page number is then set to -1.
 */
package com.prilabex.deepstorypostai.ui;

import android.text.TextUtils;

import com.prilabex.baselib.entities.ChatHistoryPageParam;
import com.prilabex.baselib.entities.ChatSessionListEntity;
import com.prilabex.baselib.utils.RemindDialogs;

import app.activity.AppBootstrap;
import chat.ChatDeleteBase;
import app.chatdb.ChatRecordDao;
import session.ChatSessionHolder;
import command.ChatCommand;
import toast.CharStrategyFactory;
import com.prilabex.libaichat.R;

public final class ChatDeleteConfirmListener extends ChatDeleteBase {
    public final ChatActivity activity;
    /**
     * Supplies the id, chattag, contextId, chatId and chatcategory that the delete path reads.
     */
    public final ChatSessionListEntity session;

    public ChatDeleteConfirmListener(ChatActivity activity, ChatSessionListEntity session) {
        this.activity = activity;
        this.session = session;
    }

    @Override
    public final void onDelete() {
        // The dialog is shown on whatever activity AppBootstrap reports as current. Nothing is
        // deleted unless the callback receives true; cancelling does nothing.
        RemindDialogs.show(AppBootstrap.getCurrentActivity(), "是否删除本条记录", "删除", "取消", false, new RemindDialogs.ResultCallback() {
            @Override
            public final void onResult(boolean confirmed) {
                if (confirmed) {
                    // Deletion is blocked only while an answer is being generated for this exact
                    // session, so other sessions can still be deleted during an answer.
                    if (ChatSessionHolder.getInstance().answering.booleanValue() && ChatDeleteConfirmListener.this.session.id == ChatSessionHolder.getInstance().sessionId) {
                        CharStrategyFactory.showToast(AppBootstrap.getCurrentActivity(), R.layout.ai_chat_toast_custom, "答案生成中，请完成后再删除新对话");
                        return;
                    } else {
                        // A null or empty chattag selects deletion by contextId; a non-empty tag
                        // deletes by chatId instead.
                        if (TextUtils.isEmpty(ChatDeleteConfirmListener.this.session.chattag)) {
                            ChatDeleteConfirmListener chatDeleteConfirmListener = ChatDeleteConfirmListener.this;
                            ChatRecordDao chatDb = chatDeleteConfirmListener.activity.chatRecordDao;
                            String contextId = chatDeleteConfirmListener.session.contextId;
                            // Locks chatDb so this delete does not interleave with other code
                            // synchronized on the same object. A failed delete shows a toast and
                            // returns without reloading the session list.
                            synchronized (chatDb) {
                                try {
                                    // contextId is bound as a query argument, not concatenated
                                    // into the SQL text.
                                    chatDb.database.execSQL("delete from aichatrecord where contextId=?", new Object[]{contextId});
                                } catch (Exception e) {
                                    // a failed delete leaves the record in place
                                    CharStrategyFactory.showToast(AppBootstrap.getCurrentActivity(), R.layout.ai_chat_toast_custom, "删除失败，请稍后重试");
                                    return;
                                }
                            }
                            new ChatHistoryPageParam().chatCommand = ChatCommand.Chat;
                        } else {
                            ChatDeleteConfirmListener chatDeleteConfirmListener2 = ChatDeleteConfirmListener.this;
                            chatDeleteConfirmListener2.activity.chatRecordDao.deleteByChatId(chatDeleteConfirmListener2.session.chatId);
                            ChatHistoryPageParam chatHistoryPageParam = new ChatHistoryPageParam();
                            ChatDeleteConfirmListener chatDeleteConfirmListener3 = ChatDeleteConfirmListener.this;
                            // chatcategory 1 maps to Tools; any other value, 0 included, maps to
                            // LifeHelp.
                            if (chatDeleteConfirmListener3.session.chatcategory == 1) {
                                chatHistoryPageParam.chatCommand = ChatCommand.Tools;
                            } else {
                                chatHistoryPageParam.chatCommand = ChatCommand.LifeHelp;
                            }
                        }
                        // Both delete paths reach this reload; the SQL failure path returns before
                        // it, so the list is not reloaded after a failed delete.
                        ChatActivity.loadChatSessions(ChatDeleteConfirmListener.this.activity);
                    }
                    // Checked after the reload, and only when neither early return was taken.
                    if (ChatDeleteConfirmListener.this.session.id == ChatSessionHolder.getInstance().sessionId) {
                        ChatDeleteConfirmListener.this.activity.sessionViewModel.pageNumber.setValue(-1);
                    }
                }
            }
        });
    }
}
