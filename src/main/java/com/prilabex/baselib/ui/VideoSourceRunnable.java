/*
 * Loads the given path into the activity's video view and registers the activity as its info,
 * error and prepared listener before starting playback, so those callbacks are in place when
 * playback begins.
 */
package com.prilabex.baselib.ui;

public final class VideoSourceRunnable implements Runnable {

    public final VideoPlayActivity activity;
    public final String path;
    @Override
    public final void run() {
        activity.videoView.setVideoPath(path);
        activity.videoView.setOnInfoListener(activity);
        activity.videoView.setOnErrorListener(activity);
        activity.videoView.setOnPreparedListener(activity);
        activity.videoView.start();
    }

    public VideoSourceRunnable(VideoPlayActivity activity, String str) {
        this.activity = activity;
        this.path = str;
    }
}
