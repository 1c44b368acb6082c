package com.prilabex.deepstorypostai.ui.trailer;

import com.prilabex.baselib.utils.CommonUtils;

/** Moves the trailer player's seek bar and time along with the video, twice a second while it plays. */
public final class VideoPlayProgressRunnable implements Runnable {
    public final AiTrailerVideoPlayActivity activity;

    public VideoPlayProgressRunnable(AiTrailerVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int position = activity.videoView.getCurrentPosition();
        if (!activity.seekBar.isDragging()) {
            activity.seekBar.setProgressTime(position);
        }
        activity.timeView.setText(CommonUtils.formatMinutesSeconds(position) + "/" + CommonUtils.formatMinutesSeconds(activity.videoView.getDuration()));
        if (activity.videoView.isPlaying()) {
            activity.handler.postDelayed(this, 500L);
        }
    }
}
