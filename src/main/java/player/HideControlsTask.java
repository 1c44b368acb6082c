package player;

import com.prilabex.libaiperson.ui.DallaVoPlayActivity;

/** Hides the play page's controls some seconds after they were shown during playback. */
public final class HideControlsTask implements Runnable {
    public final DallaVoPlayActivity activity;

    public HideControlsTask(DallaVoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.controlsVisible) {
            activity.hideToolbars();
        }
    }
}
