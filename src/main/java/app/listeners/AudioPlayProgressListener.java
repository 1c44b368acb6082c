package app.listeners;

import com.prilabex.baselib.utils.AudioRecordUtils;
import com.prilabex.baselib.widgets.AiBoxAudioPlayView;

public final class AudioPlayProgressListener  implements AudioRecordUtils.PlaybackListener {
    public final AiBoxAudioPlayView playView;

    public AudioPlayProgressListener(AiBoxAudioPlayView playView) {
        this.playView = playView;
    }

    @Override
    public void onPlaybackStart(int duration) {
        // The duration is ignored; the animation start is posted to the view's handler thread.
        playView.handler.post(() -> playView.startAnim());
    }
}
