/*
 * Carries a state code and flag from ChatDialogueActionListener.onDialogueFlag, so that
 * ChatRecordFragment.updateState runs later on the fragment's handler; the fragment is reached
 * through the owner listener when run executes.
 */
package com.prilabex.deepstorypostai.ui.fragments;

public final class ChatStateUpdateRunnable implements Runnable {
    public final ChatDialogueActionListener owner;
    public final Boolean flag;
    public final int state;

    public ChatStateUpdateRunnable(ChatDialogueActionListener owner, Boolean flag, int state) {
        this.owner = owner;
        this.flag = flag;
        this.state = state;
    }

    @Override
    public final void run() {
        ChatRecordFragment chatFragment = owner.fragment;
        int code = ChatRecordFragment.DEFAULT_FLAG;
        chatFragment.updateState(state, flag);
    }
}
