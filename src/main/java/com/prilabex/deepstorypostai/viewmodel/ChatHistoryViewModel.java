package com.prilabex.deepstorypostai.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.prilabex.baselib.entities.ChatHistoryPageParam;

/**
 * The chat history drawer: historyText asks the shown chat page to open it, pageParam opens it
 * (the chat activity loads the sessions), pageNumber is the session picked (-1 for a new chat).
 */
public final class ChatHistoryViewModel extends ViewModel {
    public final MutableLiveData<String> historyText = new MutableLiveData<>();
    public final MutableLiveData<ChatHistoryPageParam> pageParam = new MutableLiveData<>();
    public final MutableLiveData<Integer> pageNumber = new MutableLiveData<>();
}
