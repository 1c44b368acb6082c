/*
 * Switches the play page to a file already on the device. Loading ends, the share and save buttons
 * appear, and the page becomes the video view's info, error and prepared listener before playback
 * starts.
 */
package player;

import android.view.View;

import com.prilabex.libaiperson.ui.DallaVoPlayActivity;

/** Plays a video already downloaded to the device, with the same listeners as a remote one. */
public final class LocalPlayRunnable implements Runnable {
    public final DallaVoPlayActivity activity;
    public final String path;

    public LocalPlayRunnable(DallaVoPlayActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public final void run() {
        activity.hideLoading();
        activity.shareButton.setVisibility(View.VISIBLE);
        activity.saveButton.setVisibility(View.VISIBLE);
        // The page itself handles these events, the same as for a remote video.
        activity.videoView.setVideoPath(path);
        activity.videoView.setOnInfoListener(activity);
        activity.videoView.setOnErrorListener(activity);
        activity.videoView.setOnPreparedListener(activity);
        activity.videoView.start();
    }
}
