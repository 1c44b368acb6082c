package musicplay;

import android.media.MediaPlayer;

import com.prilabex.libaimusic.R;
import com.prilabex.libaimusic.ui.AiMusicInspirationActivity;

/**
 * The music inspiration page's song ended: the ticks stop, the bar shows the full length and the
 * button offers play again (from the start).
 */
public final class InspirationCompletionListener implements MediaPlayer.OnCompletionListener {
    public final AiMusicInspirationActivity activity;

    public InspirationCompletionListener(AiMusicInspirationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        activity.handler.removeCallbacks(activity.progressRunnable);
        activity.binding.seekBar.setProgress(activity.binding.seekBar.getMax());
        activity.binding.currentTimeText.setText(activity.binding.durationText.getText());
        activity.binding.playButton.setImageResource(R.drawable.play_music);
    }
}
