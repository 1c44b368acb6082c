package com.prilabex.deepstorypostai.ui.fragments;

/**
 * Shows the picture chat records of a context picked from the history.
 */
public final class ListUpdateRunnable implements Runnable {
    public final ChatRecordFragment fragment;
    public final String contextId;

    public ListUpdateRunnable(ChatRecordFragment fragment, String contextId) {
        this.fragment = fragment;
        this.contextId = contextId;
    }

    @Override
    public final void run() {
        fragment.dialogues = fragment.chatDao.queryByContextId(contextId);
        fragment.refreshDialogues();
    }
}
