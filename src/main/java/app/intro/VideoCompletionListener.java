/*
 * Restarts a fragment's video each time playback completes, which gives a loop. index selects the
 * owner's type: 0 means an IntroVideoFragment playing overlayView, and any other value means a
 * VideoIntroFragment playing hint3, so owner and index must match.
 */
package app.intro;

import android.media.MediaPlayer;
import android.widget.VideoView;

import app.base.BaseBindFragment;

/**
 * Video 完成监听器，用于循环播放
 */
public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final int index;
    public final BaseBindFragment owner;
    
    public VideoCompletionListener(BaseBindFragment owner, int index) {
        this.index = index;
        this.owner = owner;
    }
    
    @Override
    public final void onCompletion(MediaPlayer mp) {
        // A mismatched owner and index fails with a ClassCastException at completion time.
        switch (index){
            case 0:
                ((VideoView) ((IntroVideoFragment)owner).binding.overlayView).start();// 循环播放
                break;
            default:
                ((VideoView) ((VideoIntroFragment)owner).binding.hint3).start();// 循环播放
                break;
        }
    }
}
