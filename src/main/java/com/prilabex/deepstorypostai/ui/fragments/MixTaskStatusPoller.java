/*
 * On each run, reads the stored task behind VideoListFragment3's mixingVideo and updates the
 * fragment according to its mix state. In-line tasks show progress at index 0. Successful tasks
 * copy their cover, duration and URL into mixingVideo and reset progress on the UI thread. Tasks
 * in the born state show progress at statusIndex and schedule a MixTaskUiUpdater 500 ms later. Any
 * other status is copied over and progress is reset. The isSaving flag is shared with
 * MixTaskUiUpdater, which clears it when it runs.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import app.drm.DrmUtils;

import android.util.Log;

import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.baselib.mgr.UserManage;

public final class MixTaskStatusPoller implements Runnable {
    public final VideoListFragment3 fragment;
    public final int statusIndex;

    public MixTaskStatusPoller(final VideoListFragment3 fragment, final int statusIndex) {
        this.fragment = fragment;
        this.statusIndex = statusIndex;
    }

    @Override
    public final void run() {
        // The task is looked up by taskId on every run, so each check sees the latest stored
        // status.
        final TaskEntity findTaskById = UserManage.findTaskById(this.fragment.mixingVideo.taskId);
        if (findTaskById.getIsMixInline()) {
            this.fragment.binding.progressBar.updateProgress(findTaskById, 0, UserManage.limit1000c);
            return;
        }
        if (findTaskById.getIsMixSuccess()) {
            Log.d("wdc", DrmUtils.toStringBuilder("taskStatus=").append(findTaskById.mixTaskStatus).toString());
            this.fragment.isSaving = false;
            this.fragment.mixingVideo.setSuccessMixTaskStatus();
            this.fragment.mixingVideo.videoCover = findTaskById.scheduleImgUrl;
            // Duration is kept as a string: a videoDuration of 12 becomes "12".
            this.fragment.mixingVideo.duration = findTaskById.videoDuration + "";
            this.fragment.mixingVideo.videoUrl = findTaskById.videoUrl;
            this.fragment.fragmentActivity.runOnUiThread(new ProgressResetRunnable(this.fragment));
            return;
        }
        if (findTaskById.getIsMixBorn()) {
            this.fragment.binding.progressBar.updateProgress(findTaskById, this.statusIndex, UserManage.limit1000c);
            // isSaving stops updaters from piling up. While one is pending, later runs only
            // refresh the progress bar.
            if (this.fragment.isSaving) {
                return;
            }
            this.fragment.isSaving = true;
            this.fragment.mainHandler.postDelayed(new MixTaskUiUpdater(this.fragment, findTaskById), 500L);
            return;
        }
        Log.d("wdc", DrmUtils.toStringBuilder("taskStatus=").append(findTaskById.mixTaskStatus).toString());
        // Clearing the flag here lets a later born-state run schedule an updater again.
        this.fragment.isSaving = false;
        this.fragment.mixingVideo.mixTaskStatus = findTaskById.mixTaskStatus;
        this.fragment.fragmentActivity.runOnUiThread(new ProgressResetRunnable(this.fragment));
    }
}
