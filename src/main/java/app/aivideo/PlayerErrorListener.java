package app.aivideo;

import android.media.MediaPlayer;
import android.util.Log;

/** A track of the background-music popup that cannot be played is logged and skipped. */
public final class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.e("AudioPlayerManager", "play error " + what + ":" + extra);
        return true;
    }
}
