package com.prilabex.deepstorypostai.widgets;

import android.webkit.ValueCallback;

import com.prilabex.baselib.entities.ChatDialogueEntity;

import app.callback.ChatListener;

/**
 * The page has taken a whole answer (PicChatListAdapter.printAnswer): the print ends, the page is
 * told to follow the answer unless the user paused it, and the caller hears that it was drawn
 * (onCompile) or that the page gave nothing back (onSteady).
 */
public final class LatexRenderCallback implements ValueCallback<String> {
    public final DSMathView view;
    public final ChatDialogueEntity entity;
    public final DSMathView.RenderCallback callback;
    public final ChatListener listener;

    public LatexRenderCallback(DSMathView view, ChatDialogueEntity entity, DSMathView.RenderCallback callback, ChatListener listener) {
        this.view = view;
        this.entity = entity;
        this.callback = callback;
        this.listener = listener;
    }

    @Override
    public void onReceiveValue(String value) {
        entity.isPrinting = false;
        if (listener != null) {
            listener.onDialogueFlag(1, !entity.manualPause);
        }
        if (callback != null) {
            if (value == null || "null".equals(value)) {
                callback.onSteady(new IllegalStateException("setLatex gave no result"));
            } else {
                callback.onCompile();
            }
        }
    }
}
