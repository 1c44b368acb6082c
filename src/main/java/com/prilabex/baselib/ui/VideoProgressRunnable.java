/*
 * Updates VideoPlayActivity's fast-seek overlay for a target position. It shows the overlay,
 * writes position and duration text, sets the progress bar percentage, and picks a back or forward
 * icon by comparing with the last recorded playbackTime.
 */
package com.prilabex.baselib.ui;

import android.view.View;

import com.prilabex.baselib.R;
import com.prilabex.baselib.utils.CommonUtils;

public final class VideoProgressRunnable implements Runnable {

    public final VideoPlayActivity activity;
    public final long position;
    @Override
    public final void run() {
        long max;
        // Show the fast-seek overlay with the new position.
        View view = this.activity.fastProgressLayout;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        max = activity.videoView.getDuration();
        String formattedPosition = CommonUtils.formatMinutesSeconds(this.position);
        String formattedDuration = CommonUtils.formatMinutesSeconds(max);
        activity.progressText.setText(activity.getString(R.string.format_current_char_total_video_duration, new Object[]{formattedPosition, formattedDuration}));
        // The percentage is position over duration, so 30000 of 120000 gives 25. Float division
        // keeps the fraction from truncating to zero.
        float f = ((float) this.position) / ((float) max);
        activity.progressBar.setProgress((int) (f * 100.0f));
        long j = activity.playbackTime;
        long j2 = this.position;
        // An unchanged position keeps the current icon and playbackTime.
        if (j2 == j) {
            return;
        }
        // A target below the last recorded time shows the back icon.
        if (j > j2) {
            activity.fastStateIcon.setImageResource(R.mipmap.fullscreen_video_back);
        } else {
            activity.fastStateIcon.setImageResource(R.mipmap.fullscreen_video_forward);
        }
        activity.playbackTime = j2;
    }

    public VideoProgressRunnable(VideoPlayActivity activity, long j) {
        this.activity = activity;
        this.position = j;
    }
}
