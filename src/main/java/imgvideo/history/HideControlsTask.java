package imgvideo.history;

import com.prilabex.libimgvideo.ui.AiImgVideoPlayActivity;

/** Hides the play page's controls some seconds after they were shown during playback. */
public final class HideControlsTask implements Runnable {
    public final AiImgVideoPlayActivity activity;

    public HideControlsTask(AiImgVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.controlsVisible) {
            activity.hideControls();
        }
    }
}
