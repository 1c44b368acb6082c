/*
 * Refreshes the activity's time text, then reposts itself on the activity's handler every 300 ms,
 * so it keeps looping until its callbacks are removed from that handler.
 */
package com.prilabex.deepstorypostai.ui;

/**
 * 视频生成进度轮询
 */
public final class SchedulePollingTask implements Runnable {
    public final AiVideoScheduleActivity activity;

    public SchedulePollingTask(AiVideoScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshTimeText();
        activity.handler.postDelayed(this, 300);
    }
}
