package app.mellazo.dance;

import android.view.View;

import androidx.media3.exoplayer.ExoPlayer;

/**
 * Queue entries of the style grid's preview players: the player to prepare and the loading view to
 * hide once its first frame is ready.
 */
public final class DanceItemHolder {

    public static final class Entry {
        public final ExoPlayer player;
        public final View loadingView;

        public Entry(ExoPlayer player, View loadingView) {
            this.player = player;
            this.loadingView = loadingView;
        }
    }
}
