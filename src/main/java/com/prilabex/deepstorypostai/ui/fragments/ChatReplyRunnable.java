package com.prilabex.deepstorypostai.ui.fragments;

import com.prilabex.baselib.entities.ChatDialogueEntity;

import toast.CharStrategyFactory;

/**
 * Applies a chat reply on the fragment once the reply arrives.
 */
public final  class ChatReplyRunnable implements Runnable {
    public final ChatFragment.ReplyCallback callback;
    public final boolean violated;
    public final com.prilabex.baselib.entities.ChatDialogueEntity dialogue;
    public final String text;

    @Override
    public final  void run() {
        ChatFragment.ReplyCallback replyCallback = this.callback;
        boolean isViolated = this.violated;
        ChatDialogueEntity chatDialogue = this.dialogue;
        String inputText = this.text;
        // The loading state ends whether or not the reply was flagged.
        replyCallback.fragment.hideLoading();
        if (!isViolated) {
            replyCallback.fragment.appendDialogue(chatDialogue);
        } else {
            // A flagged reply is reported and a warning is shown. It is never appended to the
            // dialogue.
            replyCallback.fragment.reportHelper.report(chatDialogue.getChatId() + "", inputText, chatDialogue.getChatScenekey(), chatDialogue.getQuestion());
            CharStrategyFactory.showTip(replyCallback.fragment.R0(), "注意：请不要输入违规内容");
        }

    }

    public ChatReplyRunnable(ChatFragment.ReplyCallback callback, boolean violated, ChatDialogueEntity dialogue, boolean unusedFlag, String text) {
        this.callback = callback;
        this.violated = violated;
        this.dialogue = dialogue;
        this.text = text;
    }

}
