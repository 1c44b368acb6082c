package musicplay;

import android.media.MediaPlayer;

import com.prilabex.libaimusic.ui.AiMusicInspirationActivity;

/**
 * The music inspiration page's player is ready: the seek bar and duration take its length and
 * playback starts.
 */
public final class InspirationPreparedListener implements MediaPlayer.OnPreparedListener {
    public final AiMusicInspirationActivity activity;

    public InspirationPreparedListener(AiMusicInspirationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        int duration = mediaPlayer.getDuration();
        activity.binding.seekBar.setMax(duration);
        activity.binding.durationText.setText(activity.formatTime(duration));
        activity.startPlay();
    }
}
