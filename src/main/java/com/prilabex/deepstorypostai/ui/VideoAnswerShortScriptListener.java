/*
 * Binds an AiVideoAnswerActivity to PopScriptShortRemind.ShortRemindListener; the class body holds
 * only that activity.
 */
package com.prilabex.deepstorypostai.ui;

import com.prilabex.deepstorypostai.pop.PopScriptShortRemind;

public final class VideoAnswerShortScriptListener implements PopScriptShortRemind.ShortRemindListener {
    public final AiVideoAnswerActivity activity;

    public VideoAnswerShortScriptListener(AiVideoAnswerActivity activity) {
        this.activity = activity;
    }
}
