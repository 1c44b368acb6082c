package player;

import com.prilabex.libaiperson.ui.DallaVoPlayActivity;

/** Moves the play page's seek bar with the video, once a second while it plays. */
public final class ProgressUpdater implements Runnable {
    public static final long INTERVAL_MS = 1000L;
    public final DallaVoPlayActivity activity;

    public ProgressUpdater(DallaVoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.seekBar.setProgressTime(activity.videoView.getCurrentPosition());
        activity.handler.removeCallbacks(this);
        if (activity.videoView.isPlaying()) {
            activity.handler.postDelayed(this, INTERVAL_MS);
        }
    }
}
