/*
 * Once the trailer video player is prepared, sets both channel volumes to 0 so the preview plays
 * silently, then hides the activity's loading indicator.
 */
package com.tormetra.libaitrailer.ui;

import android.media.MediaPlayer;

public final class TrailerPreparedListener implements MediaPlayer.OnPreparedListener {
    public final AiChangeTrailerBoardListActivity activity;

    public TrailerPreparedListener(AiChangeTrailerBoardListActivity aiChangeTrailerBoardListActivity) {
        this.activity = aiChangeTrailerBoardListActivity;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.setVolume(0.0f, 0.0f);
        this.activity.hideLoading();
    }
}
