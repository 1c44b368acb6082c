/*
 * Hides the cover view over the banner video once the Media3 player reports that playback has
 * started. Only the true case is handled, so pausing or stopping does not bring the cover back.
 */
package com.prilabex.deepstorypostai.ui;

import android.view.View;

import androidx.media3.common.Player;

public final class VideoPlayerEventListener implements Player.Listener {
    public final AiInspirationTiaoshiBannerVideoActivity activity;

    public VideoPlayerEventListener(AiInspirationTiaoshiBannerVideoActivity aiInspirationTiaoshiBannerVideoActivity) {
        this.activity = aiInspirationTiaoshiBannerVideoActivity;
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        if (isPlaying) {
            activity.binding.coverView.setVisibility(View.GONE);
        }
    }
}
