/*
 * Applies one progress tick to the selected video's local task. While the task is still
 * generating, or reports success before the bar reaches its maximum, the bar is updated and
 * hasPendingRequest keeps at most one ProgressUpdateRunnable pending. Once a successful task
 * reaches the maximum, or the task fails, the result is copied onto fragment.selectedVideo.
 * TrailerRefreshRunnable then moves it into the list on the UI thread.
 */
package com.prilabex.deepstorypostai.ui.trailer;

import app.callbacks.ToastHelper;

import com.tormetra.libaitrailer.widgets.AiBoxTrailerConvertProgressBar;
import com.prilabex.baselib.entities.trailer.TrailerTaskEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.CommonUtils;

/**
 * 任务状态处理器类
 */
public final class TaskStatusRunnable implements Runnable {
    public final TrailerListFragment fragment;
    public final int progress;

    public TaskStatusRunnable(TrailerListFragment fragment, int progress) {
        this.fragment = fragment;
        this.progress = progress;
    }

    @Override
    public void run() {
        TrailerTaskEntity taskEntity = UserManage.findTrailerTaskById(fragment.selectedVideo.taskId);
        // With no local task for the selected video there is nothing to show, so the tick is
        // dropped.
        if (taskEntity == null) return;
        
        if (taskEntity.getIsBorn()) {
            (fragment.binding.progressView)
                .updateProgressFromTask(taskEntity, progress, UserManage.limit1000b);

            if (!fragment.hasPendingRequest) {
                fragment.hasPendingRequest = true;
                fragment.handler.postDelayed(new ProgressUpdateRunnable(fragment, taskEntity), 500);
            }
        } else if (taskEntity.getIsSuccess()) {
            fragment.hasPendingRequest = false;
            String completeValue = String.valueOf(100);
            // The maximum is 100 times limit1000b, matching the bar's max set in BindTaskRunnable;
            // with a scale of 10, progress 999 keeps animating and 1000 finishes.
            boolean inProgress = progress < CommonUtils.toBigDecimal(completeValue)
                .multiply(CommonUtils.toBigDecimal(UserManage.limit1000b)).intValue();
            
            if (inProgress) {
                (fragment.binding.progressView)
                    .updateProgressFromTask(taskEntity, progress, UserManage.limit1000b);
                // The flag was cleared just above, so this branch posts an update on every tick.
                if (!fragment.hasPendingRequest) {
                    fragment.hasPendingRequest = true;
                    fragment.handler.postDelayed(new ProgressUpdateRunnable(fragment, taskEntity), 500);
                }
            } else {
                // Status 2 is set in the success path and 1 in the failure path, before the
                // refresh adds the video to the list.
                fragment.selectedVideo.status = 2;
                fragment.selectedVideo.taskStatus = taskEntity.taskStatus;
                fragment.selectedVideo.failReason = taskEntity.failReason;
                fragment.selectedVideo.canRetry = taskEntity.canRetry;
                fragment.selectedVideo.videoCover = taskEntity.scheduleImgUrl;
                fragment.selectedVideo.duration = ToastHelper.appendIntThenString(new StringBuilder(), taskEntity.videoDuration, "");
                fragment.selectedVideo.videoUrl = taskEntity.videoUrl;
                fragment.fragmentActivity.runOnUiThread(new TrailerRefreshRunnable(fragment));
            }
        } else if(taskEntity.getIsFailed()) {
            fragment.hasPendingRequest = false;
            fragment.selectedVideo.status = 1;
            fragment.selectedVideo.taskStatus = taskEntity.taskStatus;
            fragment.selectedVideo.failReason = taskEntity.failReason;
            fragment.selectedVideo.canRetry = taskEntity.canRetry;
            fragment.fragmentActivity.runOnUiThread(new TrailerRefreshRunnable(fragment));
        }
    }
}
