/*
 * Follows the download of one video for VideoHistoryFragment3 and posts each stage's UI update to
 * the current activity's UI thread. onStart logs a download failure event. onTrack stores the
 * local path on the task, persists it, logs success, hands the file to the album saver, and posts
 * the done state. onProgress forwards each progress value.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.FileUtils;

import java.util.ArrayList;

import app.activity.AppBootstrap;
import app.anim.base.PlayerListener;
import app.drm.DrmUtils;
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
        // The log helper's return value is the activity that runOnUiThread is called on.
        DrmUtils.appendToActivityLog(
                DrmUtils.toStringBuilder("&onDownLoadFail=1&taskId="),
                video.taskId,
                AppBootstrap.getCurrentActivity(),
                "saveVideoToPhone"
        ).runOnUiThread(new DownloadStateRunnable(this));
    }

    @Override
    public final void onTrack(String videoPath) {
        TaskEntity task = UserManage.findTaskById(video.taskId);
        task.videoPath = videoPath;
        // The DAO session is created lazily on first use and then reused through the static field.
        if (DbMigrationHelper.daoSession == null) {
            DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
        }

        DbMigrationHelper.daoSession.taskEntityDao.update(task);

        ToastHelper.appendAndLogEvent(
                DrmUtils.toStringBuilder("&onDownLoadSuccess=1&taskId="),
                video.taskId,
                AppBootstrap.getCurrentActivity(),
                "saveVideoToPhone"
        );

        VideoHistoryFragment3 owner = fragment;
        VideoDetailEntity video = this.video;
        int initialProgress = VideoHistoryFragment3.INITIAL_PROGRESS;
        // The task is looked up again after the update, and its stored videoPath is the file given
        // to saveVideoToAlbum.
        task = UserManage.findTaskById(video.taskId);
        SaveVideoResultListener saveVideoResultHandler = new SaveVideoResultListener(owner);
        ArrayList pendingEntries = CommonUtils.pendingEntries;
        FileUtils.saveVideoToAlbum(AppBootstrap.getCurrentActivity(), saveVideoResultHandler, task.videoPath);

        AppBootstrap.getCurrentActivity().runOnUiThread(new DownloadDoneRunnable(this));
    }


    @Override
    public final void onProgress(int progress) {
        // Each progress value gets its own posted runnable, so updates reach the UI in the order
        // they were reported.
        AppBootstrap.getCurrentActivity().runOnUiThread(new DownloadProgressRunnable(this, progress));
    }
}
