/*
 * Runnable that refreshes VideoHistoryFragment3's progress area from one TaskEntity. It updates
 * the progress bar state and text, shows either a looping animation or the schedule thumbnail,
 * then refreshes the task info and clears the fragment's isPolling flag.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.text.TextUtils;

import android.view.View;
import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.deepstorypostai.R;

public final class TaskProgressUpdater implements Runnable {
    public final VideoHistoryFragment3 fragment;
    public final TaskEntity entity;

    public TaskProgressUpdater(VideoHistoryFragment3 videoHistoryFragment3, TaskEntity taskEntity) {
        this.fragment = videoHistoryFragment3;
        this.entity = taskEntity;
    }

    @Override
    public final void run() {
        this.fragment.binding.progressBar.setLinearCheckInfoState(this.entity);
        this.fragment.binding.progressBar.setTvProgressInfo(VideoHistoryFragment3.buildProgressText(this.fragment, this.entity));
        // While there is no schedule image, the animation is shown and started unless it is
        // already playing, so repeated updates do not restart it, and the start icon is cleared.
        if (TextUtils.isEmpty(this.entity.scheduleImgUrl)) {
            this.fragment.binding.animation.setVisibility(View.VISIBLE);
            if (!this.fragment.binding.animation.isAnimating()) {
                this.fragment.binding.animation.playAnimation();
            }
            this.fragment.binding.iconStart.setImageResource(0);
        } else if (this.fragment.binding.animation.getVisibility() == View.VISIBLE) {
            this.fragment.binding.animation.cancelAnimation();
            this.fragment.binding.animation.setVisibility(View.GONE);
            ImageLoader.loadRoundedImage(this.fragment.fragmentActivity, this.fragment.binding.iconStart, this.entity.scheduleImgUrl, this.fragment.fragmentActivity.getResources().getDimension(R.dimen.dp_8));
        }
        this.fragment.binding.progressBar.refreshTaskInfo(this.entity);
        // isPolling is cleared last, once every view reflects this entity.
        this.fragment.isPolling = false;
    }
}
