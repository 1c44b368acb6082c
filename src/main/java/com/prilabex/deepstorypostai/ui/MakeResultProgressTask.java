/*
 * Self-reposting progress animation for AiVideoMakeResultActivity that ticks every 10 ms. Each run
 * raises progressValue by one and pushes it to the progress popup. At 100, or once more than a
 * second has passed since startTime, it closes that popup, shows the loading popup and posts the
 * share command for bookEntity.
 */
package com.prilabex.deepstorypostai.ui;

import com.prilabex.baselib.mgr.UserManage;

public final class MakeResultProgressTask implements Runnable {
    public final AiVideoMakeResultActivity activity;

    public MakeResultProgressTask(AiVideoMakeResultActivity aiVideoMakeResultActivity) {
        this.activity = aiVideoMakeResultActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // If the popup is null the loop ends quietly without reposting.
        if (this.activity.videoProgressPop != null) {
            this.activity.progressValue++;
            // Jump to the end once the count is reached or more than a second has passed
            if (this.activity.progressValue >= 100 || System.currentTimeMillis() - this.activity.startTime > 1000) {
                this.activity.progressValue = 100;
            }
            this.activity.videoProgressPop.setProgress(this.activity.progressValue);
            if (this.activity.progressValue >= 100) {
                this.activity.videoProgressPop.dismiss();
                String phoneNum = UserManage.getUserBean().phoneNum;
                this.activity.loadingPop.showPopupWindow();
                this.activity.videoViewModel.postShareCommand(this.activity.bookEntity.id);
                return;
            }
            // Schedules the next tick with a new task instance on the activity's handler.
            this.activity.handler.postDelayed(new MakeResultProgressTask(this.activity), 10L);
        }
    }
}
