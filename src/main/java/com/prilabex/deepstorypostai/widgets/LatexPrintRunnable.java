package com.prilabex.deepstorypostai.widgets;

import com.prilabex.baselib.entities.ChatDialogueEntity;

import app.callback.ChatListener;

/** A print of the newest answer that waited for the running one; it waits again while that runs. */
public final class LatexPrintRunnable implements Runnable {
    public final ChatDialogueEntity entity;
    public final ChatListener listener;
    public final DSMathView view;

    public LatexPrintRunnable(ChatDialogueEntity entity, ChatListener listener, DSMathView view) {
        this.entity = entity;
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void run() {
        view.printRunnable = null;
        view.render(entity, listener);
    }
}
