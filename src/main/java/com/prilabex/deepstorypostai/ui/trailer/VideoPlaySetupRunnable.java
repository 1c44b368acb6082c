package com.prilabex.deepstorypostai.ui.trailer;

import android.net.Uri;

/** Starts the trailer player on a local file or a URL, with the page as its listener. */
public final class VideoPlaySetupRunnable implements Runnable {
    public final AiTrailerVideoPlayActivity activity;
    public final String source;

    public VideoPlaySetupRunnable(AiTrailerVideoPlayActivity activity, String source) {
        this.activity = activity;
        this.source = source;
    }

    @Override
    public void run() {
        activity.videoView.setVideoURI(Uri.parse(source));
        activity.videoView.setOnInfoListener(activity);
        activity.videoView.setOnErrorListener(activity);
        activity.videoView.setOnPreparedListener(activity);
        activity.videoView.start();
    }
}
