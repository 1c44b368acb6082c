/*
 * Applies one mixing progress update to a VideoManageFragment. It looks up the stored task of the
 * fragment's mixingEntity and branches on the task's mix state. When getIsMixInline is true, the
 * bar is set to 0. On success the cover, duration and URL are copied and the edit button is shown.
 * When getIsMixBorn is true, the bar takes the given progress and a throttled
 * ProgressRefreshRunnable is queued. Any other state copies mixTaskStatus and shows the edit
 * button.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.util.Log;

import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.deepstorypostai.widgets.AiBoxConvertProgressBar;

public final class TaskStatusUpdater implements Runnable {
    public final VideoManageFragment owner;
    public final int progress;

    public TaskStatusUpdater(VideoManageFragment fragment, int i) {
        this.owner = fragment;
        this.progress = i;
    }

    @Override
    public final void run() {
        // The task must exist in local storage, because the result is used without a null check.
        TaskEntity task = UserManage.findTaskById(owner.mixingEntity.taskId);
        if (task.getIsMixInline()) {
            owner.binding.progressBar.updateProgress(task, 0, UserManage.limit1000c);
        } else if (task.getIsMixSuccess()) {
            Log.d("wdc", "taskStatus=" + task.mixTaskStatus);
            owner.refreshPending = false;
            owner.mixingEntity.setSuccessMixTaskStatus();
            owner.mixingEntity.videoCover = task.scheduleImgUrl;
            // The duration becomes the decimal text of videoDuration, so 12 gives "12".
            StringBuilder append = new StringBuilder().append(task.videoDuration);
            owner.mixingEntity.duration = append.append("").toString();
            owner.mixingEntity.videoUrl = task.videoUrl;
            owner.fragmentActivity.runOnUiThread(new ShowEditButtonRunnable(owner));
        } else {
            if (task.getIsMixBorn()) {
                owner.binding.progressBar.updateProgress(task, progress, UserManage.limit1000c);
                // refreshPending throttles refreshes: with updates at 0, 100 and 200 ms, only the
                // first posts, and the flag stays set until ProgressRefreshRunnable clears it
                // about 500 ms later.
                if (!owner.refreshPending) {
                    owner.refreshPending = true;
                    owner.handler.postDelayed(new ProgressRefreshRunnable(owner, task), 500);
                    return;
                }
                return;
            }
            Log.d("wdc", "taskStatus=" + task.mixTaskStatus);
            // Clearing the flag in the final states lets a later run queue a refresh again.
            owner.refreshPending = false;
            owner.mixingEntity.mixTaskStatus = task.mixTaskStatus;
            owner.fragmentActivity.runOnUiThread(new ShowEditButtonRunnable(owner));
        }
    }
}
