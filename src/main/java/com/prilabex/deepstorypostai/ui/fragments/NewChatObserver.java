/*
 * Starts a new chat dialogue when the observed Boolean changes. Unless an answer is still being
 * generated, it clears the chat list and asks the view model to create a dialogue. The request
 * uses the current contextId, the Boolean value and the constant 1. The reply is handled
 * elsewhere, where the created dialogue is sent.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import androidx.lifecycle.Observer;

import com.prilabex.libaichat.R;

import app.activity.AppBootstrap;
import session.ChatSessionHolder;
import toast.CharStrategyFactory;

public final class NewChatObserver implements Observer {
    public final ChatFragment2 fragment;

    public NewChatObserver(ChatFragment2 chatFragment2) {
        this.fragment = chatFragment2;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        ChatFragment2 chatFragment2 = this.fragment;
        Boolean bool = (Boolean) obj;
        chatFragment2.getClass();
        // No new dialogue while an answer is still being generated
        if (ChatSessionHolder.getInstance().answering.booleanValue()) {
            // The toast tells the user the answer is being generated and to create a new dialogue
            // after it finishes; the list is left untouched.
            CharStrategyFactory.showCustomToast(AppBootstrap.getCurrentActivity(), R.layout.ai_chat_toast_custom, "答案生成中，请完成后再创建新对话");
            return;
        }
        // The list is emptied and redrawn before the request, so messages from the old dialogue
        // are not shown alongside the new one.
        chatFragment2.chatAdapter.items.clear();
        chatFragment2.chatAdapter.refreshOnMain();
        chatFragment2.chatViewModel.createDialogue(chatFragment2.freeCatalogue.contextId, bool, 1);
    }
}
