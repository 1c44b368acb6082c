/*
 * Redraws the in-progress card of VideoListFragment2 from one TaskEntity snapshot. The progress
 * bar takes the task's state. The cover then shows either a looping animation, while the task has
 * no schedule image yet, or that image with rounded corners. The progress bar's task info is
 * refreshed last.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.text.TextUtils;
import android.view.View;

import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.deepstorypostai.R;
import com.prilabex.baselib.utils.ImageLoader;

/**
 * Runs on the main handler 500 ms after PollMixTaskRunnable finds the task in progress. It must
 * clear isSaving at the end, or no further update gets scheduled.
 */
public final class TaskUpdateRunnable implements Runnable {
    public final VideoListFragment2 fragment;
    public final TaskEntity task;

    public TaskUpdateRunnable(final VideoListFragment2 fragment, final TaskEntity task) {
        this.fragment = fragment;
        this.task = task;
    }

    @Override
    public final void run() {
        this.fragment.binding.progressBar.setLinearCheckInfoState(this.task);
        // An empty scheduleImgUrl means no preview yet. The animation is shown, started only if it
        // is not already running so each update does not restart the loop, and the cover is
        // blanked with resource 0.
        if (TextUtils.isEmpty(this.task.scheduleImgUrl)) {
            this.fragment.binding.animation.setVisibility(View.VISIBLE);
            if (!this.fragment.binding.animation.isAnimating()) {
                this.fragment.binding.animation.playAnimation();
            }
            this.fragment.binding.iconStart.setImageResource(0);
        } else if (this.fragment.binding.animation.getVisibility() == View.VISIBLE) {
            this.fragment.binding.animation.cancelAnimation();
            this.fragment.binding.animation.setVisibility(View.GONE);
            final float dimension = this.fragment.fragmentActivity.getResources().getDimension(R.dimen.dp_8);
            ImageLoader.loadRoundedImage(this.fragment.fragmentActivity, this.fragment.binding.iconStart, this.task.scheduleImgUrl, dimension);
        }
        this.fragment.binding.progressBar.refreshTaskInfo(this.task);
        this.fragment.isSaving = false;
    }
}
