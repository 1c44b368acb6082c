package com.prilabex.deepstorypostai.widgets;

import com.prilabex.baselib.entities.ChatDialogueEntity;

import app.callback.ChatListener;

/** A print that waited for DSMathView's page: it tries again (and waits again if need be). */
public final class TextPrintRunnable implements Runnable {
    public final ChatDialogueEntity entity;
    public final ChatListener listener;
    public final DSMathView view;

    public TextPrintRunnable(ChatDialogueEntity entity, ChatListener listener, DSMathView view) {
        this.entity = entity;
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void run() {
        view.typeRunnable = null;
        view.render(entity, listener);
    }
}
