package imgvideo.history;

import com.prilabex.libimgvideo.ui.AiImgVideoPlayActivity;

/** Moves the play page's seek bar with the video, once a second while it plays. */
public final class ProgressUpdater implements Runnable {
    public static final long INTERVAL_MS = 1000L;
    public final AiImgVideoPlayActivity activity;

    public ProgressUpdater(AiImgVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.seekBar.setProgressTime((long) activity.videoView.getCurrentPosition());
        activity.handler.removeCallbacks(this);
        if (activity.videoView.isPlaying()) {
            activity.handler.postDelayed(this, INTERVAL_MS);
        }
    }
}
