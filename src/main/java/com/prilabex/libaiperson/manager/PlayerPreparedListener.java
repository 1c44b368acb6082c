/*
 * Starts playback as soon as the MediaPlayer reports it is prepared. Both switch branches call
 * start, so the id does not change the outcome.
 */
package com.prilabex.libaiperson.manager;

import android.media.MediaPlayer;

public final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    public final int id;

    public PlayerPreparedListener(int id) {
        this.id = id;
    }

    @Override
    public final void onPrepared(final MediaPlayer player) {
        switch (this.id) {
            case 0:
                player.start();
                return;
            default:
                player.start();
                return;
        }

    }
}
