/*
 * Seeks the function-test video to a given position and pauses it. If anything throws, it rewinds
 * the clip strip and shows the first frame instead.
 */
package com.prilabex.deepstorypostai.ui;

import android.view.View;

/**
 * 跳转视频到指定进度
 */
public final class SeekVideoRunnable implements Runnable {
    public final AiFuncTestVideoScheduleActivity activity;
    public final float progress;

    public SeekVideoRunnable(AiFuncTestVideoScheduleActivity activity, float progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public void run() {
        try {
            if (activity.videoView != null) {
                // Saved so FuncTestRunnable can later replay the same progress.
                activity.progress = progress;

                activity.videoView.getImgFirstFrame().setVisibility(View.GONE);
                // The float is truncated toward zero, so 12.7 seeks to 12.
                activity.videoView.seekToPosition((int) progress);
                if (activity.loadClipView.getVisibility() == View.VISIBLE) {
                    activity.loadClipView.hide();
                }
            }
            // Pause and time refresh run even when videoView is null.
            activity.pauseVideo();
            activity.updateTimeText();
        } catch (Exception e) {
            e.printStackTrace();
            if (activity.videoView != null) {
                activity.clipView.reset();
                // Scrolls back by scrollCount × itemWidth, as read after reset(). For example, 3
                // items of 120 px scroll by −360.
                int move = (int) -(activity.clipView.scrollCount * activity.clipView.itemWidth);
                activity.clipView.recyclerView.scrollBy(move, 0);

                activity.videoView.getImgFirstFrame().setVisibility(View.VISIBLE);
            }
            activity.updateTimeText();
        }
    }
}
