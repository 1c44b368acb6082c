/*
 * Fills the in-progress video card of a VideoHistoryFragment2 from one video record and its stored
 * task. It sets the type label, title, time, status text and progress bar, then shows either a
 * looping animation or a rounded cover image. run touches views through the fragment's binding, so
 * it belongs on the UI thread. The bar value is the task's schedule scaled by
 * UserManage.limit1000c, and it is optionally snapped down to a whole multiple of that step.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.text.TextUtils;
import android.view.View;

import app.activity.AppBootstrap;
import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.widgets.AiBoxConvertProgressBar;

import java.math.RoundingMode;

public final class BindCardRunnable implements Runnable {
    public final VideoHistoryFragment2 holder;
    public final VideoDetailEntity video;
    public final TaskEntity task;

    public BindCardRunnable(VideoHistoryFragment2 fragment, VideoDetailEntity videoDetailEntity, TaskEntity taskEntity) {
        holder = fragment;
        video = videoDetailEntity;
        task = taskEntity;
    }

    @Override
    public final void run() {
        // Only videoType 1 and 2 get a visible, coloured label. Any other value hides label3 with
        // INVISIBLE, so the label keeps its space in the layout.
        int i = video.videoType;
        if (i == 1) {
            holder.binding.label3.setText("口令推文");
            holder.binding.label3.setVisibility(View.VISIBLE);
            // The colour is resolved through AppBootstrap.getCurrentActivity(), not through the
            // fragment's own activity.
            holder.binding.label3.setTextColor(AppBootstrap.getCurrentActivity().getColor(R.color.color_FF9839));
        } else if (i == 2) {
            holder.binding.label3.setText("直链推文");
            holder.binding.label3.setVisibility(View.VISIBLE);
            holder.binding.label3.setTextColor(AppBootstrap.getCurrentActivity().getColor(R.color.color_9065F9));
        } else {
            holder.binding.label3.setVisibility(View.INVISIBLE);
        }
        holder.binding.container.setVisibility(View.VISIBLE);
        holder.binding.label5.setText(video.title);
        holder.binding.label4.setText(video.addTime);
        // The max is limit1000c * 100 and the value below is schedule * limit1000c, so a schedule
        // of 100 gives a value equal to the max; with limit1000c 10 the max is 1000.
        holder.binding.progressBar.setMaxProgress(UserManage.limit1000c * 100);
        holder.binding.progressBar.setLinearCheckInfoState(task);
        AiBoxConvertProgressBar aiBoxConvertProgressBar = holder.binding.progressBar;
        aiBoxConvertProgressBar.setTvProgressInfo(VideoHistoryFragment2.buildStatusText(holder, task));
        AiBoxConvertProgressBar aiBoxConvertProgressBar2 = holder.binding.progressBar;
        TaskEntity taskEntity2 = task;
        // intValue truncates the product: a schedule of 37.56 with limit1000c 10 gives 375.6,
        // which becomes 375.
        int intValue = CommonUtils.toBigDecimal(taskEntity2.schedule).multiply(CommonUtils.toBigDecimal(Integer.valueOf(UserManage.limit1000c))).intValue();

        int realProgress;
        // When slowDecimalPoint is false, 375 / 10 rounds down to 37 and becomes 370 again;
        // limit1000c must be nonzero on that path, because BigDecimal division by zero throws
        // ArithmeticException.
        if (taskEntity2.slowDecimalPoint) {
            realProgress = intValue;
        } else {
            // Round down to a whole multiple of limit1000c
            realProgress = CommonUtils.toBigDecimal(Integer.valueOf(intValue))
                    .divide(CommonUtils.toBigDecimal(Integer.valueOf(UserManage.limit1000c)), 0, RoundingMode.DOWN).intValue() * UserManage.limit1000c;
        }

        aiBoxConvertProgressBar2.updateProgress(taskEntity2, realProgress, UserManage.limit1000c);
        // A null or empty cover URL keeps the loading animation. The isAnimating check stops a
        // running animation from restarting, and resource 0 clears any earlier cover.
        if (TextUtils.isEmpty(task.scheduleImgUrl)) {
            holder.binding.animation.setVisibility(View.VISIBLE);
            if (!holder.binding.animation.isAnimating()) {
                holder.binding.animation.playAnimation();
            }
            holder.binding.iconStart.setImageResource(0);
        } else {
            // Once a cover exists, the animation is stopped and removed from layout with GONE, and
            // the image is loaded with a dp_8 corner radius.
            holder.binding.animation.cancelAnimation();
            holder.binding.animation.setVisibility(View.GONE);
            float dimension = holder.fragmentActivity.getResources().getDimension(R.dimen.dp_8);
            ImageLoader.loadRoundedImage(holder.fragmentActivity, holder.binding.iconStart, task.scheduleImgUrl, dimension);
        }
        // The task info is refreshed last, after the bar's state and progress have been set from
        // the same task.
        holder.binding.progressBar.refreshTaskInfo(task);
    }
}
