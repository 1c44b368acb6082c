/*
 * Restarts the fragment's preview video each time playback completes, so the preview loops
 * indefinitely.
 */
package com.prilabex.libpicdance.ui.fragment;

import android.media.MediaPlayer;
import android.widget.VideoView;

public final class VideoLoopCompletionListener implements MediaPlayer.OnCompletionListener {

    public final MellaZoDanceUploadFragment fragment;

    public VideoLoopCompletionListener(MellaZoDanceUploadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        MellaZoDanceUploadFragment fragment = this.fragment;
        fragment.binding.videoView.start();
    }
}
