package imgvideo.history;

import com.prilabex.libimgvideo.ui.AiImgVideoPlayActivity;

/**
 * Starts the play page's video from path (a local file or an address); the page then follows the
 * player's prepared, info and error events.
 */
public final class VideoSetRunnable implements Runnable {
    public final AiImgVideoPlayActivity activity;
    public final String path;

    public VideoSetRunnable(AiImgVideoPlayActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public final void run() {
        activity.videoUrl = path;
        activity.videoView.setOnInfoListener(activity);
        activity.videoView.setOnErrorListener(activity);
        activity.videoView.setOnPreparedListener(activity);
        activity.videoView.setVideoPath(path);
        activity.videoView.start();
    }
}
