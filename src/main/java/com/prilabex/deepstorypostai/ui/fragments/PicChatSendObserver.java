/*
 * On any emission, and only while the ChatRecordFragment is visible, sets the chat view model's
 * pageParam to a new ChatHistoryPageParam with the Chat command and hides the soft keyboard.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import androidx.lifecycle.Observer;

import com.prilabex.baselib.entities.ChatHistoryPageParam;
import com.prilabex.baselib.utils.CommonUtils;

import sytevo.AssistantCategory;

public final class PicChatSendObserver implements Observer {
    public final ChatRecordFragment fragment;

    public PicChatSendObserver(ChatRecordFragment chatFragment) {
        this.fragment = chatFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // An invisible fragment ignores the emission entirely, so its page parameters stay as they
        // were.
        if (this.fragment.isVisible()) {
            ChatHistoryPageParam chatPageParam = new ChatHistoryPageParam();
            chatPageParam.chatCommand = AssistantCategory.Chat;
            this.fragment.chatViewModel.pageParam.setValue(chatPageParam);
            // Binding or its input view may be null, in which case the keyboard is left alone.
            if (this.fragment.binding != null && this.fragment.binding.inputView.getInputView() != null) {
                CommonUtils.hideSoftInput(this.fragment.binding.inputView.getInputView());
            }
        }
    }
}
