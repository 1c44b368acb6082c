package com.prilabex.deepstorypostai.ui;

import com.prilabex.baselib.utils.CommonUtils;

/**
 * While the video page plays: the seek bar and the time follow the position, twice a second,
 * until it is removed from the page's handler.
 */
public final class PlaybackProgressUpdater implements Runnable {
    public final AiVideoPlayActivity activity;

    public PlaybackProgressUpdater(AiVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int position = activity.videoView.getCurrentPosition();
        activity.seekBar.setProgressTime(position);
        activity.timeText.setText(CommonUtils.formatMinutesSeconds(position) + "/"
                + CommonUtils.formatMinutesSeconds(activity.videoView.getDuration()));
        activity.handler.postDelayed(this, 500L);
    }
}
