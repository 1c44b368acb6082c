/*
 * Tells the user the video address is no longer valid when playback fails; returning true marks
 * the error handled, so the completion listener is not called.
 */
package app.ppt.callback;

import android.media.MediaPlayer;
import android.widget.Toast;

import com.prilabex.libaippt.ui.PowerPointPlayVideoActivity;

public final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    //媒体播放错误
    public final PowerPointPlayVideoActivity activity;

    public VideoErrorListener(PowerPointPlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        Toast.makeText(activity, "播放地址失效", Toast.LENGTH_SHORT).show();
        return true;
    }
}
