/*
 * Listener for downloading one video row in VideoListFragment2. onStart writes a "shareVideo" log
 * entry with onDownLoadFail and marks the row failed in the adapter. onTrack stores the downloaded
 * path on the TaskEntity, updates it in the database, logs success, marks the row successful and
 * opens the file as video. onProgress forwards the percentage to the adapter. Every adapter change
 * is posted through runOnUiThread on the current activity.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.app.Activity;

import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.baselib.entities.VideoDetailEntity;
import app.activity.AppBootstrap;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.FileOpenUtils;

import app.anim.base.PlayerListener;
import app.drm.DrmUtils;

public final class VideoDownloadCallback2 implements PlayerListener {
    public final VideoListFragment2 fragment;
    /**
     * The same entity identifies the row in every adapter update and supplies the taskId used for
     * logging and the task lookup.
     */
    public final VideoDetailEntity entity;

    public VideoDownloadCallback2(VideoListFragment2 videoListFragment2, VideoDetailEntity videoDetailEntity) {
        this.fragment = videoListFragment2;
        this.entity = videoDetailEntity;
    }

    @Override
    public final void onStart() {
        Activity currentActivity = AppBootstrap.getCurrentActivity();
        // The log call's return value is used to post to the UI thread, so the log entry is
        // written before the row is marked as failed.
        DrmUtils.appendToActivityLog(DrmUtils.toStringBuilder("&onDownLoadFail=1&taskId="), this.entity.taskId, currentActivity, "shareVideo").runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                VideoDownloadCallback2 videoDownloadCallback2 = VideoDownloadCallback2.this;
                videoDownloadCallback2.fragment.adapter.setDownloadResult(videoDownloadCallback2.entity, false);
            }
        });
    }

    @Override
    public final void onTrack(String str) {
        // The task is found by taskId, its videoPath is set to the downloaded path, and the change
        // is saved through update below.
        TaskEntity findTaskById = UserManage.findTaskById(this.entity.taskId);
        findTaskById.videoPath = str;
        // Open the database session lazily before updating the task
        if (DbMigrationHelper.daoSession == null) {
            DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
        }
        DbMigrationHelper.daoSession.taskEntityDao.update(findTaskById);
        Activity currentActivity = AppBootstrap.getCurrentActivity();
        DrmUtils.appendToActivityLog(DrmUtils.toStringBuilder("&onDownLoadSuccess=1&taskId="), this.entity.taskId, currentActivity, "shareVideo").runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                VideoDownloadCallback2 videoDownloadCallback2 = VideoDownloadCallback2.this;
                // The row is marked successful before the file is opened, both taking the current
                // activity at the time of each call.
                videoDownloadCallback2.fragment.adapter.setDownloadResult(videoDownloadCallback2.entity, true);
            }
        });
        FileOpenUtils.openFile(AppBootstrap.getCurrentActivity(), findTaskById.videoPath, "video/*");
    }

    @Override
    public final void onProgress(final int progress) {
        // progress is final so the Runnable can capture it; each call posts one adapter update.
        AppBootstrap.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                VideoDownloadCallback2 videoDownloadCallback2 = VideoDownloadCallback2.this;
                videoDownloadCallback2.fragment.adapter.updateDownloadProgress(videoDownloadCallback2.entity, progress);
            }
        });
    }
}
