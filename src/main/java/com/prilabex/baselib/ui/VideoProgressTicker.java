package com.prilabex.baselib.ui;

// Pushes the playback position to the seek bar every 10 ms.
public final class VideoProgressTicker implements Runnable {

    public final VideoPlayActivity activity;
    @Override
    public final void run() {
        int currentPosition = activity.videoView.getCurrentPosition();
        activity.seekBar.setProgressTime(currentPosition);
        // Reposts itself, so it keeps ticking every 10 ms until it is removed from
        // activity.handler.
        activity.handler.postDelayed(this, 10L);
    }

    public VideoProgressTicker(VideoPlayActivity activity) {
        this.activity = activity;
    }
}
