package com.prilabex.deepstorypostai.ui;

import android.view.View;

import androidx.media3.common.Player;

/**
 * Player listener for the banner video screen: once the video plays, its cover goes (it is never
 * shown again by this listener). Every other player event keeps the interface's default.
 */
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
