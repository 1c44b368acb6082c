/*
 * Tracks the download of one video entity started from the video manage screen. Progress updates
 * and the final state are pushed to the adapter on the UI thread. On success, the file path is
 * stored in the local task record and the file is opened as a video. Both onStart and onTrack also
 * append a "shareVideo" log entry keyed by the entity's task id.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.app.Activity;

import app.activity.AppBootstrap;
import app.anim.base.PlayerListener;
import app.drm.DrmUtils;

import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.FileOpenUtils;

public final class VideoDownloadCallback3 implements PlayerListener {

    public final VideoManageFragment fragment;

    public final VideoDetailEntity entity;

    public VideoDownloadCallback3(VideoManageFragment fragment, VideoDetailEntity entity) {
        this.fragment = fragment;
        this.entity = entity;
    }

    /**
     * Logs a failure flag for the task, then marks the adapter entry as not downloaded on the UI
     * thread.
     */
    @Override
    public final void onStart() {
        Activity activity = AppBootstrap.getCurrentActivity();
        // The log helper's return value supplies the runOnUiThread call, so logging always happens
        // before the UI update is queued.
        DrmUtils.appendToActivityLog(DrmUtils.toStringBuilder("&onDownLoadFail=1&taskId="), entity.taskId, activity, "shareVideo")
                .runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        VideoDownloadCallback3 self = VideoDownloadCallback3.this;
                        self.fragment.adapter.setDownloadResult(self.entity, false);
                    }
                });
    }

    @Override
    public final void onTrack(String s) {
        // The received string is saved as the task's videoPath and persisted before the adapter is
        // told the download succeeded.
        TaskEntity taskEntity = UserManage.findTaskById(entity.taskId);
        taskEntity.videoPath = s;
        // The shared DAO session is created lazily, as it is elsewhere.
        if (DbMigrationHelper.daoSession == null) {
            DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
        }
        DbMigrationHelper.daoSession.taskEntityDao.update(taskEntity);
        Activity activity2 = AppBootstrap.getCurrentActivity();
        DrmUtils.appendToActivityLog(DrmUtils.toStringBuilder("&onDownLoadSuccess=1&taskId="), entity.taskId, activity2, "shareVideo")
                .runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        VideoDownloadCallback3 self = VideoDownloadCallback3.this;
                        self.fragment.adapter.setDownloadResult(self.entity, true);
                    }
                });
        FileOpenUtils.openFile(AppBootstrap.getCurrentActivity(), taskEntity.videoPath, "video/*");
    }

    @Override
    public final void onProgress(int progress) {
        // Each progress value is forwarded unchanged to the adapter on the UI thread.
        AppBootstrap.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                VideoDownloadCallback3 self = VideoDownloadCallback3.this;
                self.fragment.adapter.updateDownloadProgress(self.entity, progress);
            }
        });
    }
}
