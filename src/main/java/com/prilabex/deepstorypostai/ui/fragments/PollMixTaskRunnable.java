/*
 * Checks a VideoListFragment2's mixing task once per run and moves the card into one of four
 * states. The task is looked up by the mixing video's taskId. Inline updates progress from
 * position 0. Success copies the cover, duration and URL onto the video and shows the edit button.
 * Born updates progress from this.position and schedules at most one TaskUpdateRunnable. Any other
 * status is copied and ends the same way as success.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.util.Log;

import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.baselib.mgr.UserManage;

public final class PollMixTaskRunnable implements Runnable {
    public final VideoListFragment2 fragment;
    public final int position;
    public PollMixTaskRunnable(VideoListFragment2 fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void run() {
        TaskEntity task = UserManage.findTaskById(this.fragment.mixingVideo.taskId);
        // The branches are tested in this order, so a task that reports more than one state is
        // treated as the first one that matches.
        if (task.getIsMixInline()) {
            this.fragment.binding.progressBar.updateProgress(task, 0, UserManage.limit1000c);
        } else if (task.getIsMixSuccess()) {
            Log.d("wdc", "taskStatus=" + task.mixTaskStatus);
            this.fragment.isSaving = false;
            this.fragment.mixingVideo.setSuccessMixTaskStatus();
            VideoDetailEntity videoDetailEntity = this.fragment.mixingVideo;
            videoDetailEntity.videoCover = task.scheduleImgUrl;
            // The duration is stored as text, so a videoDuration of 12 becomes "12".
            videoDetailEntity.duration = task.videoDuration + "";
            this.fragment.mixingVideo.videoUrl = task.videoUrl;
            this.fragment.fragmentActivity.runOnUiThread(new ShowEditButtonTask(this.fragment));
        } else if (task.getIsMixBorn()) {
            this.fragment.binding.progressBar.updateProgress(task, this.position, UserManage.limit1000c);
            // isSaving keeps repeated polls in the born state from posting more than one
            // TaskUpdateRunnable. It is cleared again on the success and fallback paths.
            if (!this.fragment.isSaving) {
                this.fragment.isSaving = true;
                this.fragment.handler.postDelayed(new TaskUpdateRunnable(this.fragment, task), 500L);
            }
        } else {
            Log.d("wdc", "taskStatus=" + task.mixTaskStatus);
            this.fragment.isSaving = false;
            this.fragment.mixingVideo.mixTaskStatus = task.mixTaskStatus;
            this.fragment.fragmentActivity.runOnUiThread(new ShowEditButtonTask(this.fragment));
        }
    }
}
