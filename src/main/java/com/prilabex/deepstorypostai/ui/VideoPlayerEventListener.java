package com.prilabex.deepstorypostai.ui;

import android.view.View;

import androidx.media3.common.Player;

/**
 * Player listener for the banner video of the debug-channel page: once the video plays, its
 * cover goes (it is never shown again by this listener). Every other player event keeps the
 * interface's default.
 */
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
