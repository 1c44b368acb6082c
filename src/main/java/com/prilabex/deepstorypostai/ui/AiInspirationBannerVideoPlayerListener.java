/*
 * Hides the cover image on the banner video screen once its media3 player reports that playback
 * has started, so the playing video takes the place of the static cover.
 */
package com.prilabex.deepstorypostai.ui;

import android.view.View;

import androidx.media3.common.Player;

public final class AiInspirationBannerVideoPlayerListener implements Player.Listener {
    public final AiInspirationBannerVideoActivity activity;

    public AiInspirationBannerVideoPlayerListener(AiInspirationBannerVideoActivity aiInspirationBannerVideoActivity) {
        this.activity = aiInspirationBannerVideoActivity;
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        if (isPlaying) {
            this.activity.binding.ivCover.setVisibility(View.GONE);
        }
    }
}
