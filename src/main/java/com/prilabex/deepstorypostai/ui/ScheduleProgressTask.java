/*
 * Self-reposting progress animation for AiVideoScheduleActivity that ticks every 10 ms on
 * progressHandler. Each run raises loadProgress by one and shows it on loadProgressPop. When it
 * reaches 100, or more than a second has passed since loadStartTime, it closes that popup, shows
 * loadingPop and posts the share command for the book.
 */
package com.prilabex.deepstorypostai.ui;

import com.prilabex.baselib.mgr.UserManage;

public final class ScheduleProgressTask implements Runnable {
    public final AiVideoScheduleActivity activity;

    public ScheduleProgressTask(AiVideoScheduleActivity aiVideoScheduleActivity) {
        this.activity = aiVideoScheduleActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // A null popup stops the loop without reposting.
        if (this.activity.loadProgressPop != null) {
            this.activity.loadProgress++;
            // Jump to the end once the count is reached or more than a second has passed
            if (this.activity.loadProgress >= 100 || System.currentTimeMillis() - this.activity.loadStartTime > 1000) {
                this.activity.loadProgress = 100;
            }
            this.activity.loadProgressPop.setProgress(this.activity.loadProgress);
            // Below 100 the next tick is queued and this run ends; the finishing steps run only
            // once, on the tick that reaches 100.
            if (this.activity.loadProgress < 100) {
                this.activity.progressHandler.postDelayed(new ScheduleProgressTask(this.activity), 10L);
                return;
            }
            this.activity.loadProgressPop.dismiss();
            String phoneNum = UserManage.getUserBean().phoneNum;
            this.activity.loadingPop.showPopupWindow();
            this.activity.videoViewModel.postShareCommand(this.activity.book.id);
        }
    }
}
