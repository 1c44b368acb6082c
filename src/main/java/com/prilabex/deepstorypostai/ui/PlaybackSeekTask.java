package com.prilabex.deepstorypostai.ui;

import android.os.Build;
import android.view.View;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.deepstorypostai.R;
import com.prilabex.libaipicsing.ui.CalnoVikPlayActivity;

/**
 * Applies one playback position to the activity passed in. Mode 0 expects an AiVideoPlayActivity
 * and any other mode an CalnoVikPlayActivity. An activity of the other type fails the cast.
 */
public final class PlaybackSeekTask implements Runnable {
    public final int mode;

    public final BaseBindActivity activity;
    public final long position;

    public PlaybackSeekTask(BaseBindActivity activity, long position, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.position = position;
    }

    @Override
    public  void run() {
        switch (mode) {
            case 0: {
                // While the seek bar is dragged the bars stay, and the time shows where the drag is.
                AiVideoPlayActivity aiVideoPlayActivity = (AiVideoPlayActivity) activity;
                if (!aiVideoPlayActivity.controlsVisible) {
                    aiVideoPlayActivity.showControls();
                }
                int duration = aiVideoPlayActivity.videoView.getDuration();
                aiVideoPlayActivity.timeText.setText(CommonUtils.formatMinutesSeconds(this.position) + "/"
                        + CommonUtils.formatMinutesSeconds(duration));
                break;
            }
            default:
                CalnoVikPlayActivity calnoVikPlayActivity = (CalnoVikPlayActivity) activity;
                long position = this.position;

                // If either seek throws, the video view is seeked to the same position instead.
                try {
                    // On API 26 and up the long position is passed to t_2.n unchanged. Older
                    // versions only get the int seekTo.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        calnoVikPlayActivity.mediaPlayer.seekTo(position, android.media.MediaPlayer.SEEK_CLOSEST);
                    } else {
                        calnoVikPlayActivity.mediaPlayer.seekTo((int) position);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    calnoVikPlayActivity.videoView.seekTo((int) position);
                }
                break;
        }
    }
}
