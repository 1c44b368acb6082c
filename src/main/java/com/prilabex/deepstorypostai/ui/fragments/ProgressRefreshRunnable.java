/*
 * Refreshes a VideoManageFragment's mixing view from one task. It updates the bar's state, shows
 * either a loading animation or a rounded cover image, and refreshes the task info. It ends by
 * clearing the fragment's refreshPending flag. TaskStatusUpdater sets that flag before it posts
 * this runnable, so clearing it lets TaskStatusUpdater post the next refresh.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.text.TextUtils;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.widgets.AiBoxConvertProgressBar;

public final class ProgressRefreshRunnable implements Runnable {
    public final VideoManageFragment owner;
    public final TaskEntity task;

    public ProgressRefreshRunnable(VideoManageFragment fragment, TaskEntity taskEntity) {
        owner = fragment;
        task = taskEntity;
    }

    @Override
    public final void run() {
        owner.binding.progressBar.setLinearCheckInfoState(task);
        // A null or empty cover URL keeps or restarts the animation and clears the cover with
        // resource 0.
        if (TextUtils.isEmpty(task.scheduleImgUrl)) {
            owner.binding.loadingLottie.setVisibility(View.VISIBLE);
            if (!owner.binding.loadingLottie.isAnimating()) {
                owner.binding.loadingLottie.playAnimation();
            }
            owner.binding.coverImage.setImageResource(0);
        } else {
            // The cover is loaded only once, when the loading animation is replaced
            if (owner.binding.loadingLottie.getVisibility() == View.VISIBLE) {
                owner.binding.loadingLottie.cancelAnimation();
                owner.binding.loadingLottie.setVisibility(View.GONE);
                float dimension = owner.fragmentActivity.getResources().getDimension(R.dimen.dp_8);
                ImageLoader.loadRoundedImage(owner.fragmentActivity, owner.binding.coverImage, task.scheduleImgUrl, dimension);
            }
        }
        owner.binding.progressBar.refreshTaskInfo(task);
        // The flag is cleared only after the views are updated, so no new refresh is posted while
        // this one runs.
        owner.refreshPending = false;
    }
}
