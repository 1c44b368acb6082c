/*
 * Binds an AiVideoAnswerActivity to PopScriptEdit.ScriptCallback; the class body holds only that
 * activity.
 */
package com.prilabex.deepstorypostai.ui;

import com.prilabex.deepstorypostai.pop.PopScriptEdit;

public final class VideoAnswerPopListener implements PopScriptEdit.ScriptCallback {
    public final AiVideoAnswerActivity activity;

    public VideoAnswerPopListener(AiVideoAnswerActivity activity) {
        this.activity = activity;
    }
}
