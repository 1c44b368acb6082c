package com.prilabex.deepstorypostai.ui.fragments;

import androidx.lifecycle.Observer;

import com.prilabex.baselib.entities.ChatHistoryPageParam;
import com.prilabex.baselib.utils.CommonUtils;

import sytevo.AssistantCategory;

/**
 * Resets the chat page to the plain Chat command.
 */
public final class PicChatSendObserver implements Observer {
    public final ChatFragment fragment;

    public PicChatSendObserver(ChatFragment chatFragment) {
        this.fragment = chatFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // Nothing happens unless g0() returns true.
        if (this.fragment.g0()) {
            ChatHistoryPageParam chatPageParam = new ChatHistoryPageParam();
            chatPageParam.chatCommand = AssistantCategory.Chat;
            this.fragment.chatViewModel.pageParamData.k(chatPageParam);
            // The keyboard is hidden only when the binding and its input view exist.
            if (this.fragment.binding != null && this.fragment.binding.chatInputLayout.getInputView() != null) {
                CommonUtils.hideSoftInput(this.fragment.binding.chatInputLayout.getInputView());
            }
        }
    }
}
