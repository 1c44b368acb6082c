/*
 * Follows the download of a history video that is being shared. Progress and outcome reach the
 * fragment's adapter on the UI thread. On success, the written file's path is saved to the video's
 * task row in the database before the file is opened.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.app.Activity;

import app.anim.base.PlayerListener;
import app.activity.AppBootstrap;
import app.drm.DrmUtils;
import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.FileOpenUtils;

public final class ShareDownloadCallback implements PlayerListener {
    public final VideoHistoryFragment3 fragment;
    /**
     * The history entry whose taskId keys the log lines, the task lookup and the adapter row.
     */
    public final VideoDetailEntity video;
    public ShareDownloadCallback(VideoHistoryFragment3 fragment, VideoDetailEntity video) {
        this.fragment = fragment;
        this.video = video;
    }

    @Override
    public final void onStart() {
        Activity activity = AppBootstrap.getCurrentActivity();
        // Appends the task id after the onDownLoadFail marker under "shareVideo". The Activity
        // that returns runs the adapter update, which sets the row as not downloaded.
        DrmUtils.appendToActivityLog(DrmUtils.toStringBuilder("&onDownLoadFail=1&taskId="), this.video.taskId, activity, "shareVideo").runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                ShareDownloadCallback.this.fragment.adapter.updateDownloadState(ShareDownloadCallback.this.video, false);
            }
        });
    }

    @Override
    public final void onTrack(String videoPath) {
        // The task is found by the video's taskId and gets the new path before the update, so the
        // stored row points at the written file.
        TaskEntity task = UserManage.findTaskById(this.video.taskId);
        task.videoPath = videoPath;
        // The DAO session is made on first use and kept in the static field.
        if (DbMigrationHelper.daoSession == null) {
            DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
        }
        DbMigrationHelper.daoSession.taskEntityDao.update(task);
        Activity activity = AppBootstrap.getCurrentActivity();
        DrmUtils.appendToActivityLog(DrmUtils.toStringBuilder("&onDownLoadSuccess=1&taskId="), this.video.taskId, activity, "shareVideo").runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                ShareDownloadCallback.this.fragment.adapter.updateDownloadState(ShareDownloadCallback.this.video, true);
            }
        });
        FileOpenUtils.openFile(AppBootstrap.getCurrentActivity(), task.videoPath, "video/*");
    }

    @Override
    public final void onProgress(int progress) {
        // Adapter views must be touched on the UI thread, so each progress value is posted there.
        AppBootstrap.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                ShareDownloadCallback.this.fragment.adapter.updateDownloadProgress(ShareDownloadCallback.this.video, progress);
            }
        });
    }
}
