/*
 * Applies one TaskEntity to VideoHistoryFragment2's progress area. It refreshes the progress bar's
 * check state and status text. It then shows a looping animation while the task has no schedule
 * image, and switches to the image once one exists. Finally it clears the fragment's isPolling
 * flag.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.text.TextUtils;

import android.view.View;
import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.deepstorypostai.R;

/**
 * 任务进度更新的 Runnable
 * <p>
 * 更新视频生成进度信息，无进度图时播放加载动画，
 * 有进度图时停止动画并加载圆角图片，最后恢复 isPolling 标志
 * </p>
 */
public final class TaskProgressRunnable implements Runnable {
    public final VideoHistoryFragment2 fragment;
    public final TaskEntity task;

    public TaskProgressRunnable(VideoHistoryFragment2 videoHistoryFragmentNewStyle, TaskEntity taskEntity) {
        this.fragment = videoHistoryFragmentNewStyle;
        this.task = taskEntity;
    }

    @Override
    public final void run() {
        this.fragment.binding.progressBar.setLinearCheckInfoState(this.task);
        this.fragment.binding.progressBar.setTvProgressInfo(VideoHistoryFragment2.buildStatusText(this.fragment, this.task));
        if (TextUtils.isEmpty(this.task.scheduleImgUrl)) {
            this.fragment.binding.animation.setVisibility(View.VISIBLE);
            // Checking isAnimating means repeated runs leave a running animation alone instead of
            // calling play again.
            if (!this.fragment.binding.animation.isAnimating()) {
                this.fragment.binding.animation.playAnimation();
            }
            this.fragment.binding.iconStart.setImageResource(0);
        } else if (this.fragment.binding.animation.getVisibility() == View.VISIBLE) {
            this.fragment.binding.animation.cancelAnimation();
            this.fragment.binding.animation.setVisibility(View.GONE);
            float dimension = this.fragment.fragmentActivity.getResources().getDimension(R.dimen.dp_8);
            ImageLoader.loadRoundedImage(this.fragment.fragmentActivity, this.fragment.binding.iconStart, this.task.scheduleImgUrl, dimension);
        }
        this.fragment.binding.progressBar.refreshTaskInfo(this.task);
        this.fragment.isPolling = false;
    }
}
