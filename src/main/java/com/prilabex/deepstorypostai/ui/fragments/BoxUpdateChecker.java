/*
 * Refreshes one task's progress on the main thread. It pushes the task's state and status text
 * into the progress bar and plays the animation while the task has no schedule image. Once an
 * image exists it swaps the animation for a rounded thumbnail, then refreshes the bar's task info
 * and sets the fragment's postPending flag back to false.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.text.TextUtils;
import android.view.View;

import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.deepstorypostai.R;

// 在主线程刷新任务进度 — VideoHistoryFragment
public final class BoxUpdateChecker implements Runnable {
    public final VideoHistoryFragment fragment;
    public final TaskEntity task;

    public BoxUpdateChecker(VideoHistoryFragment fragment, TaskEntity task) {
        this.fragment = fragment;
        this.task = task;
    }

    @Override
    public final void run() {
        fragment.binding.progressBar.setLinearCheckInfoState(task);
        fragment.binding.progressBar.setTvProgressInfo(VideoHistoryFragment.getMakingStatusText(fragment, task));
        // The isAnimating check keeps repeated ticks from restarting a running animation, and
        // clearing iconStart drops any earlier image.
        if (TextUtils.isEmpty(task.scheduleImgUrl)) {
            fragment.binding.animation.setVisibility(View.VISIBLE);
            if (!fragment.binding.animation.isAnimating()) {
                fragment.binding.animation.playAnimation();
            }
            fragment.binding.iconStart.setImageResource(0);
        } else if (fragment.binding.animation.getVisibility() == View.VISIBLE) {
            fragment.binding.animation.cancelAnimation();
            fragment.binding.animation.setVisibility(View.GONE);
            float radius = fragment.fragmentActivity.getResources().getDimension(R.dimen.dp_8);
            ImageLoader.loadRoundedImage(fragment.fragmentActivity, fragment.binding.iconStart, task.scheduleImgUrl, radius);
        }

        fragment.binding.progressBar.refreshTaskInfo(task);
        fragment.postPending = false;
    }
}
