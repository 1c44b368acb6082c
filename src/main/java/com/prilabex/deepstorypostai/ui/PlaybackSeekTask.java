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
            case 0:
                AiVideoPlayActivity aiVideoPlayActivity = (AiVideoPlayActivity) activity;
                long position = this.position;
                // 确保控制面板可见
                if (aiVideoPlayActivity.controlsPanel != null) {
                    aiVideoPlayActivity.controlsPanel.setVisibility(View.VISIBLE);
                }

                final int duration = aiVideoPlayActivity.videoPlayer.getDuration();
                final String currentTime = CommonUtils.formatMinutesSeconds(position);
                final String totalTime = CommonUtils.formatMinutesSeconds(duration);

                // 更新时间显示
                if (aiVideoPlayActivity.timeText != null) {
                    aiVideoPlayActivity.timeText.setText(
                            aiVideoPlayActivity.getString(
                                    R.string.ai_video_play_progress, currentTime, totalTime));
                }

                // 更新进度条
                float progressRatio = (float) position / duration;
                aiVideoPlayActivity.progressBar.setProgress((int) (progressRatio * 100));

                // 状态监测和提示改变
                if (position != aiVideoPlayActivity.lastPosition) {
                    if (aiVideoPlayActivity.lastPosition > position) {
                        // 正在退格
                        aiVideoPlayActivity.stateIcon.setImageResource(R.drawable.ic_state_back);
                    } else {
                        // 正常播放
                        aiVideoPlayActivity.stateIcon.setImageResource(R.drawable.ic_state_play);
                    }
                    aiVideoPlayActivity.lastPosition = position;
                }
                break;
            default:
                CalnoVikPlayActivity calnoVikPlayActivity = (CalnoVikPlayActivity) activity;
                position = this.position;

                // If either seek throws, the video view is seeked to the same position instead.
                try {
                    // On API 26 and up the long position is passed to t_2.n unchanged. Older
                    // versions only get the int seekTo.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        androidx.appcompat.widget.t_2.n(calnoVikPlayActivity.mediaPlayer, position);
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
