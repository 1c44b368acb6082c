/*
 * Seeks the mix video to a given position, hides the first-frame image, then pauses playback and
 * refreshes the time display. If any step throws, it sends a touch-up event to the clip track's
 * list, scrolls the track back by its start offset, shows the first-frame image again and
 * refreshes the time.
 */
package com.prilabex.deepstorypostai.ui;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

public final class MixVideoSeekTask implements Runnable {
    public final AiMixVideoScheduleActivity activity;
    public final float position;

    public MixVideoSeekTask(AiMixVideoScheduleActivity activity, float position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public  void run() {
        AiMixVideoScheduleActivity aiMixVideoScheduleActivity = activity;
        float f = position;
        try {
            if (aiMixVideoScheduleActivity.videoView != null) {
                // The float is stored as progress unchanged, but the seek uses it truncated to an
                // int.
                aiMixVideoScheduleActivity.progressValue = f;
                aiMixVideoScheduleActivity.videoView.getImgFirstFrame().setVisibility(View.GONE);
                aiMixVideoScheduleActivity.videoView.seekToPosition((int) f);
            }
            aiMixVideoScheduleActivity.pausePlayback();
            aiMixVideoScheduleActivity.updateTimeDisplay();
        } catch (Exception e) {
            e.printStackTrace();
            if (activity.videoView != null) {
                // 停止轨道
                activity.clipView.recyclerView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), 1, 0, 0, 0));
                // The distance is startOffset times pixelsPerSecond, negated. For example, 2 s at
                // 50 px per second scrolls 100 px back toward the start.
                activity.clipView.recyclerView.scrollBy((int) -(activity.clipView.startOffset * activity.clipView.pixelsPerSecond), 0);
                activity.videoView.getImgFirstFrame().setVisibility(View.VISIBLE);
            }
            activity.updateTimeDisplay();
        }
    }
}
