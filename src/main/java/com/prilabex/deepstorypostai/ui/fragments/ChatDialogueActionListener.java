/*
 * Handles the actions raised from chat dialogue rows in ChatRecordFragment: reporting an answer,
 * resending a question, an answer finishing or timing out, state flag changes, and opening the
 * history popup. Callbacks that change the UI after an answer (finish, flag, removal) are posted
 * to the fragment's handler, so they run on that handler's thread rather than the caller's. The
 * report and history popups are stored on the fragment, replacing any earlier instance, and each
 * gets its listener wired after it is created.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.view.View;

import app.activity.AppBootstrap;
import app.callback.ChatListener;
import com.prilabex.baselib.entities.ChatDialogueEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.pop.PopHistoryContextTool;
import com.prilabex.baselib.pop.PopIllegalReport;
import com.prilabex.libaichat.R;
import toast.CharStrategyFactory;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public final class ChatDialogueActionListener implements ChatListener {
    public final ChatRecordFragment fragment;

    public ChatDialogueActionListener(ChatRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReport(ChatDialogueEntity entity) {
        ChatRecordFragment chatFragment = this.fragment;

        // Kept on the fragment so the dismiss listener and later code reach this same popup
        // instance.
        PopIllegalReport reportPopup = (chatFragment.reportPop =
                new PopIllegalReport(chatFragment.requireContext()));
        String contentId = entity.getChatId() + "";
        // Chat category 1 is reported with target 3 and every other category with target 1; the
        // chat id is passed as a string.
        reportPopup.setReportTarget(entity.getChatcategory() == 1 ? 3 : 1, contentId);
        chatFragment.reportPop.reportCode = entity.getAnswer();
        chatFragment.reportPop.showPopupWindow();
        BasePopupWindow popupWindow = chatFragment.reportPop;
        PopupDismissListener dismissListener = new PopupDismissListener(chatFragment);
        popupWindow.setOnDismissListener(dismissListener);
    }

    @Override
    public final void onResend(ChatDialogueEntity entity) {
        // Playback is stopped, then the question is added again as a new dialogue stamped with the
        // current time, in the fragment's current context and model.
        this.fragment.adapter.stopVoice();
        this.fragment.appendDialogue(new ChatDialogueEntity(entity.getQuestion(), this.fragment.contextInfo.contextId, System.currentTimeMillis(), entity.chatType, entity.picDetail, this.fragment.getModelName(), this.fragment.getModelType()));
    }

    @Override
    public final void onAnswerFinished(ChatDialogueEntity entity) {
        this.fragment.handler.post(new Runnable() {
            @Override
            public final void run() {
                ChatRecordFragment chatFragment = ChatDialogueActionListener.this.fragment;
                Boolean questionSent = false;
                // Puts the fragment into state 2 with the question flag false before the list is
                // checked.
                chatFragment.updateState(2, questionSent);
                List<ChatDialogueEntity> dialogues = ChatDialogueActionListener.this.fragment.dialogues;
                // When exactly one dialogue is held in memory, the list is reloaded from chatDao
                // by the entity's contextId and redrawn, so memory matches the stored records.
                if (dialogues != null && dialogues.size() == 1) {
                    ArrayList list = ChatDialogueActionListener.this.fragment.chatDao.queryByContextId(entity.contextId);
                    ChatRecordFragment chatFragment2 = ChatDialogueActionListener.this.fragment;
                    chatFragment2.dialogues = list;
                    chatFragment2.refreshDialogues();
                }
            }
        });
    }

    @Override
    public final void onDialogueFlag(int state, Boolean flag) {
        // The state and flag are handed to ChatStateUpdateRunnable, which calls updateState when
        // the handler runs it.
        this.fragment.handler.post(new ChatStateUpdateRunnable(this, flag, state));
    }

    @Override
    public final void onDialogueRemoved(final int position) {
        this.fragment.handler.post(new Runnable() {
            @Override
            public final void run() {
                // Timeout path: toast, state 2 with the flag false, redraw of the row at position,
                // then a full message reload.
                CharStrategyFactory.showCustomToast(AppBootstrap.getCurrentActivity(), R.layout.ai_chat_toast_custom, "回答超时，请稍后重试");
                ChatRecordFragment chatFragment = ChatDialogueActionListener.this.fragment;
                Boolean questionSent = false;
                chatFragment.updateState(2, questionSent);
                ChatDialogueActionListener.this.fragment.adapter.notifyItemChanged(position);
                ChatRecordFragment.reloadMessages(ChatDialogueActionListener.this.fragment);
            }
        });
    }

    @Override
    public final void onShowHistoryTool(ChatDialogueEntity entity) {
        ChatRecordFragment chatFragment = this.fragment;
        chatFragment.adapter.stopVoice();
        chatFragment.historyPopup = new PopHistoryContextTool(chatFragment.requireContext());

        // Delete, report and both divider lines are hidden, so the popup shows only its remaining
        // actions.
        chatFragment.historyPopup.deleteView.setVisibility(View.GONE);
        chatFragment.historyPopup.reportView.setVisibility(View.GONE);
        chatFragment.historyPopup.leftLineView.setVisibility(View.GONE);
        chatFragment.historyPopup.rightLineView.setVisibility(View.GONE);

        // Delete callbacks from the popup act on this entity through DeleteRecordAction.
        DeleteRecordAction deleteRecordAction = new DeleteRecordAction(chatFragment, entity);

        chatFragment.historyPopup.helperListener = deleteRecordAction;
        entity.getAnswer();
        String question = entity.getQuestion();
        // VIP users get a copy text taken from the user bean; all other users get the question
        // text.
        String content = UserManage.isVip() ? UserManage.getUserBean().aiDeepSeekCopy : question;

        chatFragment.historyPopup.setContent(entity.getChatId() + "", content);
        // The popup opens at the anchor coordinates stored on the fragment.
        int offsetX = chatFragment.anchorX;
        int offsetY = chatFragment.anchorY;
        chatFragment.historyPopup.showAt(offsetX, offsetY);
    }

    @Override
    public final void onDialogueEvent(ChatDialogueEntity entity) {
    }
}
