package com.prilabex.deepstorypostai.ui.fragments;

/**
 * Shows the chat that the free chat records saved without a context were moved to.
 */
public final class ContextIdRunnable implements Runnable {
    public final ChatFragment2 fragment;
    public final String contextId;

    public ContextIdRunnable(ChatFragment2 fragment, String contextId) {
        this.fragment = fragment;
        this.contextId = contextId;
    }

    @Override
    public final void run() {
        fragment.chatList = fragment.chatDao.queryByContextId(contextId);
        ChatFragment2.refreshChatPage(fragment, true);
    }
}
