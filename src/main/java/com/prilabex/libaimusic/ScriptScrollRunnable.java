/*
 * Scrolls the script page's scroll view to its bottom, either at once or 300 ms later through the
 * activity's uiHandler, depending on action.
 */
package com.prilabex.libaimusic;

import android.view.View;


/**
 * 0：延迟派发任务；其他：滚动到底部
 */
public final class ScriptScrollRunnable implements Runnable {
    public final int action;
    public final AiMusicScriptAnswerActivity activity;

    public ScriptScrollRunnable(AiMusicScriptAnswerActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (action) {
            case 0: {
                AiMusicScriptAnswerActivity act = this.activity;
                // Scrolls to the bottom 300 ms later instead of now.
                act.uiHandler.postDelayed(() -> act.binding.scrollView.fullScroll(View.FOCUS_DOWN), 300L);
                break;
            }
            // Any action other than 0 scrolls immediately, on whatever thread runs this.
            default:
                activity.binding.scrollView.fullScroll(View.FOCUS_DOWN);
                break;
        }

    }
}
