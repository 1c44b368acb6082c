/*
 * Takes each new context id, enables the send button again, stores the id on the fragment and
 * queues a message-list refresh built for that id.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import androidx.lifecycle.Observer;

/**
 * 对话ContextId数据观察
 */
public final class ContextIdObserver3 implements Observer {
    public final ChatRecordFragment owner;
    public ContextIdObserver3(ChatRecordFragment fragment) {
        owner = fragment;
    }

    /**
     * @param t The new data
     */
    @Override
    public final void onChanged(final Object t) {
        String contextData = (String) t;
        owner.binding.sendButton.setEnabled(true);
        // Locking the fragment makes the id write and the post one step for any other code that
        // locks the same fragment.
        synchronized (owner) {
            owner.contextInfo.contextId = contextData;
            final ListUpdateRunnable refreshProcess = new ListUpdateRunnable(owner, contextData);
            owner.binding.messageList.post(refreshProcess);
        }
    }
}
