/*
 * Runs one of two video-page actions chosen by an int code on the function-test schedule screen.
 */
package com.prilabex.deepstorypostai.ui;

import android.view.View;

/**
 * 功能测试页面的视频操作
 */
public final class FuncTestRunnable implements Runnable {
    public final int action;
    public final AiFuncTestVideoScheduleActivity activity;

    public FuncTestRunnable(AiFuncTestVideoScheduleActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run() {
        // Only 0 is a distinct case. Any other value, for example 1 or -1, takes the reset branch.
        switch (action) {
            case 0:
                // The first frame and progress are restored only while the video view is shown.
                if (activity.videoView.getVisibility() == View.VISIBLE) {
                    activity.videoView.getImgFirstFrame().setVisibility(View.VISIBLE);
                    // Re-applies the stored progress so the screen redraws the same position.
                    activity.onProgressChanged(activity.progress);
                }
                break;
            default:
                activity.updateTimeText();
                //设置原始值
                activity.videoView.seekToPosition(0);
                // Scrolls the clip strip back to its first item so it lines up with the seek to 0
                // above.
                activity.clipView.recyclerView.smoothScrollToPosition(0);
                break;
        }
    }
}
