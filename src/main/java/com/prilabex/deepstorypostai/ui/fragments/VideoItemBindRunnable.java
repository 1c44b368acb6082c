/*
 * Binds a task's making progress into VideoHistoryFragment's progress header on the UI thread. It
 * sets the type label, title and time from the video. It then configures the progress bar from the
 * task, scaled by UserManage.limit1000c. It shows either a loading animation or the task's
 * schedule image, and finishes by refreshing the bar's task info.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.text.TextUtils;

import android.view.View;
import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.deepstorypostai.R;

import java.math.RoundingMode;

public final  class VideoItemBindRunnable implements Runnable {
    public final VideoHistoryFragment fragment;
    public final com.prilabex.baselib.entities.VideoDetailEntity video;
    public final com.prilabex.baselib.entities.TaskEntity task;

    public VideoItemBindRunnable(VideoHistoryFragment fragment, VideoDetailEntity video, TaskEntity task) {
        this.fragment = fragment;
        this.video = video;
        this.task = task;
    }

    @Override
    public final  void run() {
        int videoType = this.video.videoType;
        // Types 1 and 2 get their own label text. Any other type hides the label with INVISIBLE,
        // so its space in the layout is kept.
        if (videoType == 1) {
            this.fragment.binding.label3.setText("口令推文");
            this.fragment.binding.label3.setVisibility(View.VISIBLE);
        } else if (videoType == 2) {
            this.fragment.binding.label3.setText("直链推文");
            this.fragment.binding.label3.setVisibility(View.VISIBLE);
        } else {
            this.fragment.binding.label3.setVisibility(View.INVISIBLE);
        }

        this.fragment.binding.container.setVisibility(View.VISIBLE);
        this.fragment.binding.label5.setText(this.video.title);
        this.fragment.binding.label4.setText(this.video.addTime);
        // The bar's maximum is 100 times the scale, so a schedule of 100 fills it.
        this.fragment.binding.progressBar.setMaxProgress(100 * UserManage.limit1000c);
        this.fragment.binding.progressBar.setLinearCheckInfoState(this.task);
        this.fragment.binding.progressBar.setTvProgressInfo(VideoHistoryFragment.getMakingStatusText(this.fragment, this.task));
        // Without decimal progress the value is rounded down to a whole multiple of the scale
        this.fragment.binding.progressBar.updateProgress(this.task, !this.task.slowDecimalPoint ? CommonUtils.toBigDecimal(Integer.valueOf(CommonUtils.toBigDecimal(this.task.schedule).multiply(CommonUtils.toBigDecimal(Integer.valueOf(UserManage.limit1000c))).intValue())).divide(CommonUtils.toBigDecimal(Integer.valueOf(UserManage.limit1000c)), 0, RoundingMode.DOWN).intValue() * UserManage.limit1000c : CommonUtils.toBigDecimal(this.task.schedule).multiply(CommonUtils.toBigDecimal(Integer.valueOf(UserManage.limit1000c))).intValue(), UserManage.limit1000c);
        // With no schedule image, the animation is shown and started only if it is not already
        // running, so repeated binds do not restart it. The icon is cleared with resource 0.
        if (TextUtils.isEmpty(this.task.scheduleImgUrl)) {
            this.fragment.binding.animation.setVisibility(View.VISIBLE);
            if (!this.fragment.binding.animation.isAnimating()) {
                this.fragment.binding.animation.playAnimation();
            }

            this.fragment.binding.iconStart.setImageResource(0);
        } else {
            // With a schedule image, the animation is stopped and removed, and the image is loaded
            // with 8dp rounded corners.
            this.fragment.binding.animation.cancelAnimation();
            this.fragment.binding.animation.setVisibility(View.GONE);
            float radius = this.fragment.fragmentActivity.getResources().getDimension(R.dimen.dp_8);
            ImageLoader.loadRoundedImage(this.fragment.fragmentActivity, this.fragment.binding.iconStart, this.task.scheduleImgUrl, radius);
        }

        // The bar's task info is refreshed last, after the progress values and images are set.
        this.fragment.binding.progressBar.refreshTaskInfo(this.task);
    }
}
