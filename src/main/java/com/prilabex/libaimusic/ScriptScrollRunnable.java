package com.prilabex.libaimusic;

import android.view.View;

import app.intro.DispatchRunnable;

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
                // Posts a DispatchRunnable to uiHandler to run 300 ms later instead of acting now.
                act.uiHandler.postDelayed(new DispatchRunnable(8, act), 300L);
                break;
            }
            default:
                // FOCUS_DOWN scrolls to the bottom of the content.
                activity.binding.scrollView.fullScroll(View.FOCUS_DOWN);
                break;
        }

    }
}
