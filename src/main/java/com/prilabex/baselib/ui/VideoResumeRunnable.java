/*
 * Hides VideoPlayActivity's playback controls if they are showing, and does nothing otherwise.
 */
package com.prilabex.baselib.ui;

public final class VideoResumeRunnable implements Runnable {

    public final VideoPlayActivity activity;
    public VideoResumeRunnable(VideoPlayActivity activity) { this.activity = activity; }

    @Override
    public final void run() {
        VideoPlayActivity activity = this.activity;
        if (activity.controlsVisible) {
            activity.hideControls();
        }
    }
}
