/*
 * Reacts to an observed LiveData change by publishing a new chat-category history page request to
 * the shared context view model, anchored at the id of the first chat item. It then hides the soft
 * keyboard if the binding and its input field exist.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import androidx.lifecycle.Observer;

import sytevo.AssistantCategory;

import app.binding.ChatPageBinding;

import com.prilabex.baselib.entities.ChatHistoryPageParam;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.widgets.DeepAiHelperInputView;

public final class ChatHistoryObserver implements Observer {

    public final ChatFragment2 fragment;

    public ChatHistoryObserver(ChatFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        ChatHistoryPageParam param = new ChatHistoryPageParam();
        // With an empty chat list the id keeps its default, so the request carries no anchor.
        if (fragment.chatList.size() > 0) {
            param.id = fragment.chatList.get(0).id;
        }
        param.chatCommand = AssistantCategory.Chat;
        fragment.contextViewModel.pageParam.setValue(param);
        ChatPageBinding binding = fragment.binding;
        if (binding != null && binding.inputView.getInputView() != null) {
            CommonUtils.hideSoftInput(fragment.binding.inputView.getInputView());
        }
    }
}
