/*
 * Drives one MediaPlayer kept in PlayerHolder.player. It is created on first use and reused for
 * every later tap. onPlay resets it and loads the tapped sample, and onStopPlay only resets it.
 */
package dallavo;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.widget.Toast;

import com.prilabex.libaiperson.DallaVoMakeActivity;
import com.prilabex.libaiperson.entities.AiPreCharacterEntity;
import com.prilabex.libaiperson.manager.PlayerHolder;
import com.prilabex.libaiperson.manager.PlayerPreparedListener;

import java.io.IOException;

/**
 * Plays the sample of the voice tapped on the make page through the shared PlayerHolder player;
 * a second tap, or the end of the sample, stops it.
 */
public final class VoiceSelectListener implements voice.VoiceSelectAdapter.OnVoiceSelectListener {
    public final DallaVoMakeActivity activity;

    public VoiceSelectListener(DallaVoMakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlay(AiPreCharacterEntity.ResultBean.TimbreListBean bean, int position) {
        // Only one sample plays at a time.
        for (AiPreCharacterEntity.ResultBean.TimbreListBean other : activity.preSoundAdapter.items) {
            if (other != bean) {
                other.setPlay(false);
            }
        }
        if (PlayerHolder.player == null) {
            PlayerHolder.player = new MediaPlayer();
        }
        MediaPlayer player = PlayerHolder.player;
        try {
            // MediaPlayer accepts setDataSource only in its idle state, which reset restores.
            // Without it, a second tap on a used player would throw IllegalStateException.
            player.reset();
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build());
            player.setDataSource(bean.audioUrl);
            player.setOnPreparedListener(new PlayerPreparedListener(0));
            // When the sample ends, the flag is cleared and the list is redrawn on the main
            // thread, since the callback need not arrive there.
            player.setOnCompletionListener(mp -> {
                bean.setPlay(false);
                activity.preSoundAdapter.refreshOnMain();
            });
            // prepareAsync returns at once; the prepared listener set above is called when loading
            // ends.
            player.prepareAsync();
        } catch (IOException | IllegalStateException e) {
            bean.setPlay(false);
            Toast.makeText(activity, "音色试听失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStopPlay() {
        // reset stops any playback and returns the player to idle. The instance stays in
        // PlayerHolder for the next tap.
        if (PlayerHolder.player != null) {
            PlayerHolder.player.reset();
        }
    }
}
