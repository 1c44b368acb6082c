/*
 * Receives DownloadManager events for one history video being saved to the phone and passes them
 * on to the fragment that owns it. Each event ends by posting a runnable to the current activity's
 * UI thread, where the fragment's adapter is updated. onStart logs an event and sets the download
 * state to false, and onProgress forwards each progress value. onTrack stores the finished file
 * path on the local task row, logs success, saves the file to the gallery and then sets the state
 * to true.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.baselib.mgr.ActivityStackManage;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.FileUtils;

import java.util.ArrayList;

import app.activity.AppBootstrap;
import app.anim.base.PlayerListener;
import app.drm.DrmUtils;
import app.callbacks.CommonHelpers;
import app.callbacks.StartupHelper;
import app.callbacks.ToastHelper;

public final class VideoDownloadCallback implements PlayerListener {
    public final VideoHistoryFragment3 fragment;
    public final VideoDetailEntity video;

    public VideoDownloadCallback(VideoHistoryFragment3 fragment, VideoDetailEntity video) {
        this.fragment = fragment;
        this.video = video;
    }

    @Override
    public final void onStart() {
        DrmUtils.appendToActivityLog(
                DrmUtils.builderOf("&onDownLoadFail=1&taskId="),
                video.taskId,
                AppBootstrap.getCurrentActivity(),
                "saveVideoToPhone"
        ).runOnUiThread(new DownloadStateRunnable(this));
    }

    @Override
    public final void onTrack(String videoPath) {
        TaskEntity task = UserManage.findTaskById(video.taskId);
        task.videoPath = videoPath;

        // The DAO session is built on first use from the application's writable database, so the
        // update below also works when nothing has opened it yet.
        if (DbMigrationHelper.daoSession == null) {
            DbMigrationHelper.daoSession = CommonHelpers.createDaoSession(
                    StartupHelper.openWritableDb(ActivityStackManage.getInstance().application));
        }

        DbMigrationHelper.daoSession.taskEntityDao.update(task);

        ToastHelper.appendSuccessLog(
                DrmUtils.builderOf("&onDownLoadSuccess=1&taskId="),
                video.taskId,
                AppBootstrap.getCurrentActivity(),
                "saveVideoToPhone"
        );

        VideoHistoryFragment3 owner = fragment;
        VideoDetailEntity video = this.video;
        int initialProgress = VideoHistoryFragment3.INITIAL_PROGRESS;
        task = UserManage.findTaskById(video.taskId);
        SaveVideoResultHandler saveVideoResultHandler = new SaveVideoResultHandler(owner);
        ArrayList pendingEntries = CommonUtils.pendingEntries;
        // The path comes from the task looked up again after the update; the gallery result goes
        // to a SaveVideoResultHandler bound to the fragment.
        FileUtils.saveToGallery(AppBootstrap.getCurrentActivity(), saveVideoResultHandler, task.videoPath);

        AppBootstrap.getCurrentActivity().runOnUiThread(new DownloadDoneRunnable(this));
    }


    @Override
    public final void onProgress(int progress) {
        AppBootstrap.getCurrentActivity().runOnUiThread(new DownloadProgressRunnable(this, progress));
    }
}
