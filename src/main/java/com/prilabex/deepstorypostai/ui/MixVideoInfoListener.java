/*
 * Starts the mix-video schedule screen's playback UI when a frame first renders. It swaps the play
 * button image, scrolls the clip strip in time with the video, updates the time label and restarts
 * the progress runnable.
 */
package com.prilabex.deepstorypostai.ui;

import android.media.MediaPlayer;
import android.view.animation.LinearInterpolator;

import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.baselib.widgets.AiBoxMixVideoClipView;

/**
 * 混剪视频信息监听器
 *
 * <p>视频开始渲染时：更新播放按钮、滚动裁剪视图、启动进度刷新。
 *
 * @see AiMixVideoScheduleActivity
 */
public final class MixVideoInfoListener implements MediaPlayer.OnInfoListener {
    public final AiMixVideoScheduleActivity activity;

    public MixVideoInfoListener(AiMixVideoScheduleActivity activity) {
        this.activity = activity;
    }

    /**
     * 视频信息回调
     *
     * @param mp 媒体播放器实例
     * @param what 信息类型
     * @param extra 额外信息
     * @return 始终返回 true
     */
    @Override
    public final boolean onInfo(MediaPlayer mp, int what, int extra) {
        AiMixVideoScheduleActivity activity = this.activity;

        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            // 更新播放按钮图标
            ImageLoader.loadImage(activity, activity.playPauseButton, 2131755563, true);

            // 按视频时长平滑滚动裁剪视图
            AiBoxMixVideoClipView clipView = activity.clipView;
            // Distance is startOffset times pixelsPerSecond, and duration is startOffset seconds
            // in ms. For example, 2.5 at 40 px/s scrolls 100 px over 2500 ms; the linear
            // interpolator keeps the speed even.
            clipView.recyclerView.smoothScrollBy((int) (clipView.startOffset * clipView.pixelsPerSecond), 0, new LinearInterpolator(), (int) (clipView.startOffset * 1000.0f));

            // 更新时间显示
            activity.updateTimeDisplay();

            // 启动进度更新定时器
            if (activity.progressRunnable == null) {
                activity.progressRunnable = new ScheduleRefreshRunnable(activity);
            }
            // Removing before posting keeps a single progress chain queued, even if rendering
            // start fires again.
            activity.handler.removeCallbacks(activity.progressRunnable);
            activity.handler.post(activity.progressRunnable);

            // 设置播放状态
            activity.isPlaying = true;
        }
        return true;
    }
}
