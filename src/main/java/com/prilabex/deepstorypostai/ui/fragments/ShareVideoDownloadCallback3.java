package com.prilabex.deepstorypostai.ui.fragments;

import app.drm.DrmUtils;

import android.app.Activity;

import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.ActivityStackManage;
import com.prilabex.baselib.utils.FileOpenUtils;
import app.activity.AppBootstrap;
import app.callbacks.CommonHelpers;
import app.callbacks.StartupHelper;
import app.anim.base.PlayerListener;

/**
 * Follows a video download for sharing in VideoHistoryFragment2, sending progress and end states
 * to the adapter on the UI thread. On completion it stores the file path in the task record
 * through the DAO session, logs success with the taskId, marks the item as downloaded and opens
 * the file as video. onStart logs a failure entry with the taskId and marks the item as not
 * downloaded.
 */
public final class ShareVideoDownloadCallback3 implements PlayerListener {
    public final VideoHistoryFragment2 owner;
    public final VideoDetailEntity video;

    public ShareVideoDownloadCallback3(final VideoHistoryFragment2 owner, final VideoDetailEntity video) {
        this.owner = owner;
        this.video = video;
    }

    @Override
    public final void onProgress(final int n) {
        // Each progress value n is posted as its own Runnable, so the adapter is only touched on
        // the UI thread.
        AppBootstrap.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                ShareVideoDownloadCallback3.this.owner.adapter.updateDownloadProgress(ShareVideoDownloadCallback3.this.video, n);
            }
        });
    }

    // Called when the download has failed.
    @Override
    public final void onStart() {
        final Activity currentActivity = AppBootstrap.getCurrentActivity();
        // The log call's result is what runs the UI update, so the failure entry tagged
        // "shareVideo" is written before the item is marked as not downloaded.
        DrmUtils.appendToActivityLog(DrmUtils.toStringBuilder("&onDownLoadFail=1&taskId="), this.video.taskId, currentActivity, "shareVideo").runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                ShareVideoDownloadCallback3.this.owner.adapter.updateDownloadState(ShareVideoDownloadCallback3.this.video, false);
            }
        });
    }

    @Override
    public final void onTrack(final String videoPath) {
        final TaskEntity findTaskById = UserManage.findTaskById(this.video.taskId);
        findTaskById.videoPath = videoPath;
        // The DAO session is created on first use, so the update below always has a session to
        // work with.
        if (DbMigrationHelper.daoSession == null) {
            DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
        }
        // The path is saved before the file is opened, so the stored task already points to the
        // downloaded file.
        DbMigrationHelper.daoSession.taskEntityDao.update(findTaskById);
        final Activity currentActivity = AppBootstrap.getCurrentActivity();
        DrmUtils.appendToActivityLog(DrmUtils.toStringBuilder("&onDownLoadSuccess=1&taskId="), this.video.taskId, currentActivity, "shareVideo").runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                ShareVideoDownloadCallback3.this.owner.adapter.updateDownloadState(ShareVideoDownloadCallback3.this.video, true);
            }
        });
        FileOpenUtils.openFile(AppBootstrap.getCurrentActivity(), findTaskById.videoPath, "video/*");
    }
}
