package app.aivideo;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * The one player of the background-music popup: plays the track being tried (currentUrl).
 * playListener hears about the track that starts; callback about the track that ends.
 */
public final class AudioPlayerManager {
    public final Context context;
    public MediaPlayer mediaPlayer;
    public String currentUrl;
    public Object playListener;
    public PlayerCallback callback;

    /** Told when the playing track reaches its end. */
    public interface PlayerCallback {
    }

    public AudioPlayerManager(Context context) {
        this.context = context;
    }

    public final synchronized void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
