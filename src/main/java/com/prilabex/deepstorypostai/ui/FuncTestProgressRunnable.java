/*
 * Refreshes the activity's time text, then reposts itself on progressHandler every 300 ms. The
 * loop continues until this instance is removed from that handler.
 */
package com.prilabex.deepstorypostai.ui;

public final class FuncTestProgressRunnable implements Runnable {
    public final AiFuncTestVideoScheduleActivity activity;

    public FuncTestProgressRunnable(AiFuncTestVideoScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        AiFuncTestVideoScheduleActivity aiFuncTestVideoScheduleActivity = this.activity;
        int i = AiFuncTestVideoScheduleActivity.defaultFlag;
        aiFuncTestVideoScheduleActivity.updateTimeText();
        // Reposting only after the update keeps one pending copy, so a single removeCallbacks call
        // on this instance ends the loop.
        this.activity.progressHandler.postDelayed(this, 300L);
    }
}
