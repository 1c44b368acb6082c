/*
 * Runnable that fills one fragment's progress card from a video detail and its task: the type
 * label, title, time, progress value and text, and either a looping animation or the task's
 * schedule image. Every step writes through the fragment's binding to views, so it has to run on
 * the main thread. Progress is scaled by UserManage.limit1000c throughout, and the bar is
 * refreshed from the task at the end.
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
import com.prilabex.deepstorypostai.widgets.AiBoxConvertProgressBar;

import java.math.RoundingMode;

public final class ConvertProgressUpdater implements Runnable {

    public final VideoHistoryFragment3 fragment;
    public final VideoDetailEntity videoDetail;
    public final TaskEntity task;

    public ConvertProgressUpdater(VideoHistoryFragment3 host, VideoDetailEntity detail, TaskEntity taskEntity) {
        fragment = host;
        this.videoDetail = detail;
        task = taskEntity;
    }

    @Override
    public final void run() {
        // videoType 1 and 2 each get their own label text; any other value hides label3 as
        // INVISIBLE, so it still keeps its space in the layout.
        if (videoDetail.videoType == 1) {
            fragment.binding.label3.setText("口令推文");
            fragment.binding.label3.setVisibility(View.VISIBLE);
        } else if (videoDetail.videoType == 2) {
            fragment.binding.label3.setText("直链推文");
            fragment.binding.label3.setVisibility(View.VISIBLE);
        } else {
            fragment.binding.label3.setVisibility(View.INVISIBLE);
        }
        fragment.binding.container.setVisibility(View.VISIBLE);
        fragment.binding.label5.setText(videoDetail.title);
        fragment.binding.label4.setText(videoDetail.addTime);
        // The range is 100 times limit1000c, so a schedule of 100, once multiplied below, fills
        // the bar.
        fragment.binding.progressBar.setMaxProgress(100 * UserManage.limit1000c);
        fragment.binding.progressBar.setLinearCheckInfoState(task);
        fragment.binding.progressBar.setTvProgressInfo(VideoHistoryFragment3.buildProgressText(fragment, task));
        AiBoxConvertProgressBar bar = fragment.binding.progressBar;
        // schedule times limit1000c, truncated to an int: if limit1000c were 10, a schedule of
        // 42.37 would give 423.
        int temp = CommonUtils.toBigDecimal(task.schedule).multiply(CommonUtils.toBigDecimal(UserManage.limit1000c)).intValue();
        // Without slowDecimalPoint the value is rounded down to a whole multiple of limit1000c:
        // 423 / 10 gives 42, times 10 gives 420. With it, 423 is kept.
        int value = task.slowDecimalPoint ? temp : CommonUtils.toBigDecimal(temp).divide(CommonUtils.toBigDecimal(UserManage.limit1000c), 0, RoundingMode.DOWN).intValue() * UserManage.limit1000c;
        bar.updateProgress(task, value, UserManage.limit1000c);
        if (TextUtils.isEmpty(task.scheduleImgUrl)) {
            fragment.binding.animation.setVisibility(View.VISIBLE);
            if (!fragment.binding.animation.isAnimating()) {
                fragment.binding.animation.playAnimation();
            }
            // Resource id 0 clears whatever image iconStart showed before.
            fragment.binding.iconStart.setImageResource(0);
        } else {
            fragment.binding.animation.cancelAnimation();
            fragment.binding.animation.setVisibility(View.GONE);
            // getDimension returns dp_8 already converted to pixels, and that is used as the
            // corner radius.
            float radius = fragment.fragmentActivity.getResources().getDimension(R.dimen.dp_8);
            ImageLoader.loadRoundedImage(fragment.fragmentActivity, fragment.binding.iconStart, task.scheduleImgUrl, radius);
        }
        fragment.binding.progressBar.refreshTaskInfo(task);
    }
}
