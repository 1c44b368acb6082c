/*
 * Hides the playback controls if they are shown, and does nothing when they are already hidden.
 */
package com.prilabex.deepstorypostai.ui;

public final class VideoPlayResumeTask implements Runnable {
    public final AiVideoPlayActivity activity;

    public VideoPlayResumeTask(AiVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public  void run() {
        AiVideoPlayActivity thiz = activity;
        if (thiz.controlsVisible) {
            thiz.hideControls();
        }
    }
}
