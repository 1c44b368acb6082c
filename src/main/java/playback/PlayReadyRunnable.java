package playback;

import com.prilabex.libaiperson.ui.DallaVoPlayActivity;

/** The seek bar was let go at position (ms): the player and the bar move there. */
public final class PlayReadyRunnable implements Runnable {
    public final int kind;
    public final long position;
    public final DallaVoPlayActivity activity;

    public PlayReadyRunnable(int kind, long position, DallaVoPlayActivity activity) {
        this.kind = kind;
        this.position = position;
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.videoView.seekTo((int) position);
        activity.seekBar.setProgressTime(position);
    }
}
