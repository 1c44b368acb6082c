/*
 * Fills a card from one video and its task. videoType picks the tag, the video supplies the title
 * and add time, and the progress bar is scaled from UserManage.limit1000c and given the task's
 * state. The cover shows either the loading animation or the task's schedule image. Unlike the
 * list fragment's updater, the image is reloaded on every run that has a schedule image.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.text.TextUtils;

import android.view.View;
import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.deepstorypostai.R;
import app.activity.AppBootstrap;

/**
 * Binds the making video and its task state into VideoManageFragment's making card.
 */
public final class VideoItemUpdateRunnable implements Runnable {
    public final VideoManageFragment holder;
    public final VideoDetailEntity video;
    public final TaskEntity task;
    public VideoItemUpdateRunnable(VideoManageFragment holder, VideoDetailEntity video, TaskEntity task) {
        this.holder = holder;
        this.video = video;
        this.task = task;
    }

    @Override
    public final void run() {
        // Only videoType 1 and 2 get a coloured tag. Any other type hides it with INVISIBLE,
        // so its space stays reserved.
        int videoType = this.video.videoType;
        if (videoType == 1) {
            this.holder.binding.tipText.setText("口令推文");
            this.holder.binding.tipText.setVisibility(View.VISIBLE);
            this.holder.binding.tipText.setTextColor(AppBootstrap.getCurrentActivity().getColor(2131099711));
        } else if (videoType == 2) {
            this.holder.binding.tipText.setText("直链推文");
            this.holder.binding.tipText.setVisibility(View.VISIBLE);
            this.holder.binding.tipText.setTextColor(AppBootstrap.getCurrentActivity().getColor(2131099799));
        } else {
            this.holder.binding.tipText.setVisibility(View.INVISIBLE);
        }
        // The card is made visible before it is filled, and deleteText receives the title.
        this.holder.binding.makingContainer.setVisibility(View.VISIBLE);
        this.holder.binding.deleteText.setText(this.video.title);
        this.holder.binding.timeText.setText(this.video.addTime);
        // The bar's maximum is limit1000c times 100. For example, a limit1000c of 5 gives a
        // maximum of 500.
        this.holder.binding.progressBar.setMaxProgress(UserManage.limit1000c * 100);
        this.holder.binding.progressBar.setLinearCheckInfoState(this.task);
        if (TextUtils.isEmpty(this.task.scheduleImgUrl)) {
            this.holder.binding.loadingLottie.setVisibility(View.VISIBLE);
            if (!this.holder.binding.loadingLottie.isAnimating()) {
                this.holder.binding.loadingLottie.playAnimation();
            }
            // Resource 0 clears the cover, so an earlier image does not remain under the
            // animation.
            this.holder.binding.coverImage.setImageResource(0);
        } else {
            this.holder.binding.loadingLottie.cancelAnimation();
            // With a schedule image, the animation is hidden with GONE and the cover loads
            // with 8dp rounded corners.
            this.holder.binding.loadingLottie.setVisibility(View.GONE);
            float rounds = this.holder.fragmentActivity.getResources().getDimension(R.dimen.dp_8);
            ImageLoader.loadRoundedImage(this.holder.fragmentActivity, this.holder.binding.coverImage, this.task.scheduleImgUrl, rounds);
        }
        // Runs in both cover branches, after the cover has been set.
        this.holder.binding.progressBar.refreshTaskInfo(this.task);
    }
}
