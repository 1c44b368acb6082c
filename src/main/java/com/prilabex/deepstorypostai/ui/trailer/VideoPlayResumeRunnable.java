package com.prilabex.deepstorypostai.ui.trailer;

/** Hides the trailer player's controls a while after they were shown during play. */
public final class VideoPlayResumeRunnable implements Runnable {
    public final AiTrailerVideoPlayActivity activity;

    public VideoPlayResumeRunnable(AiTrailerVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isPlaying && activity.controlsVisible) {
            activity.hideControls();
        }
    }
}
