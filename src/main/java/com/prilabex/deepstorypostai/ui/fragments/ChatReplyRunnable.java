/*
 * Delivers the outcome of a chat request to ChatRecordFragment through the callback's fragment. It
 * always hides the loading indicator first. A clean reply is appended as a dialogue. A flagged
 * input is reported and a warning tip is shown instead of the reply.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import com.prilabex.baselib.entities.ChatDialogueEntity;
import com.prilabex.baselib.mgr.UserManage;

import toast.CharStrategyFactory;

public final  class ChatReplyRunnable implements Runnable {
    public final ChatRecordFragment.ReplyCallback callback;
    public final boolean violated;
    public final com.prilabex.baselib.entities.ChatDialogueEntity dialogue;
    public final String text;

    @Override
    public final  void run() {
        ChatRecordFragment.ReplyCallback replyCallback = this.callback;
        boolean isViolated = this.violated;
        ChatDialogueEntity chatDialogue = this.dialogue;
        String inputText = this.text;
        // Loading is hidden before either branch, so the indicator is cleared whether the reply is
        // shown or refused.
        replyCallback.fragment.hideLoading();
        if (!isViolated) {
            replyCallback.fragment.appendDialogue(chatDialogue);
        } else {
            // In the flagged branch the dialogue is never appended. The report sends the chat id
            // as a string, the current user code, the raw input text and the scene key.
            replyCallback.fragment.reportHelper.reportChatRefuse(chatDialogue.getChatId() + "", UserManage.getUserCode(), inputText, chatDialogue.getChatScenekey());
            CharStrategyFactory.showTip(replyCallback.fragment.requireContext(), "注意：请不要输入违规内容");
        }

    }

    public ChatReplyRunnable(ChatRecordFragment.ReplyCallback callback, boolean violated, ChatDialogueEntity dialogue, boolean unusedFlag, String text) {
        this.callback = callback;
        this.violated = violated;
        this.dialogue = dialogue;
        this.text = text;
    }

}
