/*
 * Writes each text delivered through TextCallback into the answer screen's script edit field,
 * replacing its content.
 */
package com.prilabex.deepstorypostai.ui;

import app.anim.base.TextCallback;

public final class VideoAnswerTextCallback implements TextCallback {
    public final AiVideoAnswerActivity activity;

    public VideoAnswerTextCallback(AiVideoAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onText(String str) {
        Thread.currentThread().getName();
        // setText touches a view, so onText must be called on the main thread.
        this.activity.binding.scriptEdit.setText(str);
    }
}
