/*
 * Loads a video path into the play activity's VideoView, registers the activity as its info, error
 * and prepared listener, then starts playback.
 */
package com.prilabex.deepstorypostai.ui;

public final class SetVideoPathTask implements Runnable {
    public final AiVideoPlayActivity activity;
    public final String path;

    public SetVideoPathTask(AiVideoPlayActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public final void run() {
        this.activity.videoView.setVideoPath(path);
        this.activity.videoView.setOnInfoListener(this.activity);
        this.activity.videoView.setOnErrorListener(this.activity);
        this.activity.videoView.setOnPreparedListener(this.activity);
        // The listeners are attached before start, so early events reach the activity.
        this.activity.videoView.start();
    }
}
