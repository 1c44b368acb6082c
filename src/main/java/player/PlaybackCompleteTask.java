package player;

import com.prilabex.libaiperson.ui.DallaVoPlayActivity;

/**
 * The digital-human player's end of video (posted from onCompletion on the UI thread): the
 * button shows "play", progress updates and the controls' auto-hide stop, the video goes back
 * to its start with the bar at 0, and the controls show if they were hidden.
 * (ViewActionRunnable.kt case 19 did this; the play page no longer goes through it.)
 */
public final class PlaybackCompleteTask implements Runnable {
    public final DallaVoPlayActivity activity;

    public PlaybackCompleteTask(DallaVoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.playPauseButton.setImageResource(com.prilabex.baselib.R.mipmap.fullscreen_video_play);
        activity.handler.removeCallbacks(activity.progressUpdater);
        activity.handler.removeCallbacks(activity.hideControlsTask);
        activity.isPlaying = false;
        activity.videoView.seekTo(0);
        activity.seekBar.setProgressTime(0L);
        if (!activity.controlsVisible) {
            activity.showToolbars(true);
        }
    }
}
