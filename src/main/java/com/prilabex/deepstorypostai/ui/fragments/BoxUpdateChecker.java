package com.prilabex.deepstorypostai.ui.fragments;

import android.text.TextUtils;
import android.view.View;

import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.deepstorypostai.R;

// 在主线程刷新任务进度 — VideoHistoryFragment
public final class BoxUpdateChecker implements Runnable {
    /**
     * Posted to the main thread; the last step of each run clears postPending.
     */
    public final VideoHistoryFragment fragment;
    public final TaskEntity task;

    public BoxUpdateChecker(VideoHistoryFragment fragment, TaskEntity task) {
        this.fragment = fragment;
        this.task = task;
    }

    @Override
    public final void run() {
        fragment.binding.progressView.setLinearCheckInfoState(task);
        fragment.binding.progressView.setTvProgressInfo(VideoHistoryFragment.buildStatusText(fragment, task));
        // With no schedule image, the loading animation is shown and the cover is cleared with
        // resource 0.
        if (TextUtils.isEmpty(task.scheduleImgUrl)) {
            fragment.binding.loadingAnim.setVisibility(View.VISIBLE);
            if (!fragment.binding.loadingAnim.f()) {
                fragment.binding.loadingAnim.g();
            }
            fragment.binding.coverImage.setImageResource(0);
        } else if (fragment.binding.loadingAnim.getVisibility() == View.VISIBLE) {
            fragment.binding.loadingAnim.c();
            fragment.binding.loadingAnim.setVisibility(View.GONE);
            // Corner radius in pixels, taken from the dp_8 dimension.
            float radius = fragment.fragmentActivity.getResources().getDimension(R.dimen.dp_8);
            ImageLoader.loadRoundedImage(fragment.fragmentActivity, fragment.binding.coverImage, task.scheduleImgUrl, radius);
        }

        fragment.binding.progressView.bindTask(task);
        fragment.postPending = false;
    }
}
