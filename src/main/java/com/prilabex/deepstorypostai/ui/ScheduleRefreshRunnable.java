package com.prilabex.deepstorypostai.ui;

/**
 * Refreshes the mixed-video page's time text while the video plays, then reposts itself every
 * 300 ms until pausePlayback or the completion handler removes it from the handler.
 */
public final class ScheduleRefreshRunnable implements Runnable {
    public final AiMixVideoScheduleActivity activity;

    public ScheduleRefreshRunnable(AiMixVideoScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateTimeDisplay();
        activity.handler.postDelayed(this, 300);
    }
}
