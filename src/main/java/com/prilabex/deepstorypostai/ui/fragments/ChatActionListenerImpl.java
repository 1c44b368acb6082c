/*
 * Relays chat-item actions and answer events from the chat list to the owning ChatFragment2:
 * reporting, resending, clearing a conversation, showing the history tool, and reacting to
 * finished, flagged or timed-out answers. Actions started by the user first stop speech playback
 * through the fragment's adapter. They then open a popup or dialog that is stored on a fragment
 * field. Event callbacks (answer finished, dialogue flag, dialogue removed) post their work to the
 * fragment's mainHandler before touching views or the chat list. All state lives on the fragment;
 * this class keeps only the reference to it.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.view.View;
import app.activity.AppBootstrap;
import app.callback.ChatListener;
import app.chatdb.ChatRecordDao;
import com.prilabex.baselib.entities.ChatDialogueEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.pop.PopHistoryContextTool;
import com.prilabex.baselib.pop.PopIllegalReport;
import com.prilabex.baselib.utils.RemindDialogs;
import com.prilabex.libaichat.R;
import toast.CharStrategyFactory;

import java.util.List;

public final class ChatActionListenerImpl implements ChatListener {
    /**
     * Owning fragment; every callback reads or writes its adapter, popups, handler, DAO or chat
     * list.
     */
    public final ChatFragment2 fragment;

    public ChatActionListenerImpl(ChatFragment2 fragment) {
        this.fragment = fragment;
    }

    /**
     * Builds a fresh report popup for the tapped item, keyed by its chat id turned into a string.
     * A chatcategory of 1 selects report target type 3, and any other value selects 1. The answer
     * text travels along as the popup's reportCode.
     */
    @Override
    public final void onReport(final ChatDialogueEntity entity) {
        fragment.chatAdapter.stopSpeaking();
        fragment.reportPop = new PopIllegalReport(fragment.getFragmentActivity());
        StringBuilder sb = new StringBuilder();
        sb.append(entity.getChatId());
        fragment.reportPop.setReportTarget(entity.getChatcategory() == 1 ? 3 : 1, sb.toString());
        fragment.reportPop.reportCode = entity.getAnswer();
        fragment.reportPop.showPopupWindow();
        // ChatPopDismissListener is attached to this popup instance, which stays stored in
        // fragment.reportPop.
        fragment.reportPop.setOnDismissListener(new ChatPopDismissListener(fragment));
    }

    /**
     * Sends the original question again as a new entity stamped with the current time and the
     * fragment's freeCatalogue, rather than reusing the old entity.
     */
    @Override
    public final void onResend(ChatDialogueEntity entity) {
        fragment.chatAdapter.stopSpeaking();
        fragment.sendChat(new ChatDialogueEntity(entity.getQuestion(), fragment.freeCatalogue, System.currentTimeMillis()));
    }

    /**
     * Runs on the main thread and resets the scroll button with (2, false). When the list holds
     * exactly one entry, the whole conversation is reloaded from the database by the entity's
     * contextId, replacing chatList, and the current chat id is refreshed.
     */
    @Override
    public final void onAnswerFinished(final ChatDialogueEntity entity) {
        fragment.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                fragment.chatList.size();
                fragment.updateScrollButton(2, false);
                if (fragment.chatList != null && fragment.chatList.size() == 1) {
                    List<ChatDialogueEntity> contextChats = fragment.chatDao.queryByContextId(entity.contextId);
                    fragment.chatList = contextChats;
                    fragment.updateCurrentChatId();
                }
            }
        });
    }

    /**
     * Hands the flag type and the clear request to ChatRefreshRunnable on the main thread, where
     * the refresh itself is done.
     */
    @Override
    public final void onDialogueFlag(final int type, final Boolean isClear) {
        fragment.mainHandler.post(new ChatRefreshRunnable(this, isClear, type));
    }

    /**
     * Opens the history popup with delete, report and both divider lines hidden, and wires a
     * DeleteChatAction for this entity as its helper. For VIP users the question text is replaced
     * by the user's aiDeepSeekCopy. The popup is placed using the fragment's pageSize and
     * pageIndex.
     */
    @Override
    public final void onShowHistoryTool(ChatDialogueEntity entity) {
        ChatFragment2 fragment = this.fragment;
        int i = ChatFragment2.ZERO_INDEX;
        fragment.historyPop = new PopHistoryContextTool(fragment.getFragmentActivity());
        fragment.historyPop.deleteView.setVisibility(View.GONE);
        fragment.historyPop.reportView.setVisibility(View.GONE);
        fragment.historyPop.leftLineView.setVisibility(View.GONE);
        fragment.historyPop.rightLineView.setVisibility(View.GONE);
        DeleteChatAction callback = new DeleteChatAction(fragment, entity);
        fragment.historyPop.helperListener = callback;
        entity.getAnswer();
        String question = entity.getQuestion();
        if (UserManage.isVip()) {
            question = UserManage.getUserBean().aiDeepSeekCopy;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(entity.getChatId());
        fragment.historyPop.setContent(sb.toString(), question);
        fragment.historyPop.showAt(fragment.pageSize, fragment.pageIndex);
    }

    /**
     * Asks "Delete all dialogue records?". On confirmation it empties the adapter and deletes
     * every aichatrecord row that shares the entity's contextId. It then starts a new chat, so the
     * screen does not stay on a conversation that is gone.
     */
    public final void onDeleteAll(final ChatDialogueEntity entity) {
        fragment.chatAdapter.stopSpeaking();
        RemindDialogs.showReminder(fragment.getFragmentActivity(), "是否删除所有对话记录", "删除", "取消",
                false, new RemindDialogs.ResultCallback() {
                    @Override
                    public void onResult(boolean isConfirmed) {
                        if (isConfirmed) {
                            entity.getChatId();
                            fragment.chatAdapter.items.clear();
                            fragment.chatAdapter.notifyDataSetChanged();
                            ChatRecordDao deleteDatabaseHelper = fragment.chatDao;
                            String paramDeleteCondition = entity.contextId;
                            // Locks the DAO object so this delete cannot interleave with other
                            // statements that synchronize on the same DAO, such as the lookups in
                            // ChatSwitchObserver.
                            synchronized (deleteDatabaseHelper) {
                                try {
                                    deleteDatabaseHelper.database.execSQL(
                                            "delete from aichatrecord where contextId=?",
                                            new Object[]{paramDeleteCondition});
                                } catch (Exception e) {
                                }
                            }
                            fragment.onCreateNewChatClicked();
                        }
                    }
                });
    }

    /**
     * Handles an answer that did not complete. It shows the toast "answer timed out, please try
     * again later" and resets the scroll button. It redraws the adapter item at position
     * deletionCount and then starts a new chat.
     */
    @Override
    public final void onDialogueRemoved(final int deletionCount) {
        fragment.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                CharStrategyFactory.showToast(AppBootstrap.getCurrentActivity(),
                        R.layout.ai_chat_toast_custom,
                        "回答超时，请稍后重试");
                int i = ChatFragment2.ZERO_INDEX;
                fragment.updateScrollButton(2, false);
                fragment.chatAdapter.notifyItemChanged(deletionCount);
                fragment.onCreateNewChatClicked();
            }
        });
    }
}
