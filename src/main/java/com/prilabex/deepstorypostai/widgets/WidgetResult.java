package com.prilabex.deepstorypostai.widgets;

import app.anim.base.ResultCallback;

/** A result and the callback WidgetRunnable hands it to on its thread. */
public final class WidgetResult {
    public final ResultCallback callback;
    public final Object value;

    public WidgetResult(ResultCallback callback, Object value) {
        this.callback = callback;
        this.value = value;
    }
}
