/*
 * Receives MediaPlayer completion events for a stored playback listener, but its completion
 * callback does nothing and this class never reads that listener.
 */
package app.listeners;

import android.media.MediaPlayer;

import com.prilabex.baselib.utils.AudioRecordUtils;

/**
 * 音频播放完成
 */
public final class AudioCompletionListener implements MediaPlayer.OnCompletionListener {
    public final AudioRecordUtils.PlaybackListener recorder;

    public AudioCompletionListener(AudioRecordUtils.PlaybackListener recorder) {
        this.recorder = recorder;
    }

    @Override
    public void onCompletion(MediaPlayer ignore) {
        // nothing to do when playback completes
    }
}
