/*
 * Refreshes the generating card's status label and cover after a progress tick, then clears the
 * fragment's hasPendingRequest flag so TaskStatusRunnable can schedule the next refresh.
 * TaskStatusRunnable posts it with a 500 ms delay.
 */
package com.prilabex.deepstorypostai.ui.trailer;

import android.text.TextUtils;
import android.view.View;

import com.tormetra.libaitrailer.widgets.AiBoxTrailerConvertProgressBar;
import com.prilabex.baselib.entities.trailer.TrailerTaskEntity;
import com.prilabex.deepstorypostai.R;

/**
 * 进度更新运行处理器类
 */
public final class ProgressUpdateRunnable implements Runnable {
    public final TrailerListFragment fragment;
    public final TrailerTaskEntity task;

    public ProgressUpdateRunnable(TrailerListFragment fragment, TrailerTaskEntity task) {
        this.fragment = fragment;
        this.task = task;
    }

    @Override
    public void run() {
        String defaultProgress = String.valueOf(0);
        if (task.getSchedule().equals(defaultProgress)) {
            fragment.binding.progressView.setTvProgressInfo("排队中，请稍候");
        } else {
            fragment.binding.progressView.setTvProgressInfo("视频生成中");
        }

        if (TextUtils.isEmpty(task.scheduleImgUrl)) {
            fragment.binding.loadingView.setVisibility(View.VISIBLE);
            if (!fragment.binding.loadingView.isAnimating())
                fragment.binding.loadingView.playAnimation();
            fragment.binding.coverImage.setImageResource(0);
        } else {
            // The cover loads only while the loading view is still visible, which is the first
            // time an image URL appears. Later ticks leave the loaded image alone instead of
            // reloading it.
            if (fragment.binding.loadingView.getVisibility() == View.VISIBLE) {
                fragment.binding.loadingView.cancelAnimation();
                fragment.binding.loadingView.setVisibility(View.GONE);
                float dimension = fragment.fragmentActivity.getResources().getDimension(R.dimen.dp_8);
                com.prilabex.baselib.utils.ImageLoader.loadRoundedImage(fragment.fragmentActivity, fragment.binding.coverImage, task.scheduleImgUrl, dimension);
            }
        }
        
        // Clearing the flag last reopens the slot that TaskStatusRunnable checks before posting
        // another update.
        fragment.hasPendingRequest = false;
    }
}
