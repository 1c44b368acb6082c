/*
 * When the preview video is ready, the player is handed to the fragment so its audio button can
 * change the volume, and the current mute state is applied. After a 200 ms delay, the replay icon
 * is hidden and the audio button is shown. Both view changes are posted to the UI thread of the
 * current activity.
 */
package com.prilabex.libpicdance.ui.fragment;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import app.activity.AppBootstrap;

import java.util.Timer;
import java.util.TimerTask;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    public final MellaZoDanceUploadFragment fragment;

    public VideoPreparedListener(MellaZoDanceUploadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        MellaZoDanceUploadFragment fragment = this.fragment;
        // Until this runs, the fragment's audio toggle has no player to act on.
        fragment.mediaPlayer = mp;
        if (!fragment.audioOn) {
            mp.setVolume(0.0f, 0.0f);
        }
        // The Timer runs its task on a background thread, hence the runOnUiThread hop. The task
        // cancels its own timer, so the timer thread ends after this single run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public final void run() {
                timer.cancel();
                AppBootstrap.getCurrentActivity().runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        ImageView imageView = VideoPreparedListener.this.fragment.binding.replayImg;
                        imageView.setVisibility(View.GONE);
                        ImageView imageView2 = VideoPreparedListener.this.fragment.binding.playAudioBtn;
                        imageView2.setVisibility(View.VISIBLE);
                    }
                });
            }
        }, 200L);
    }
}
