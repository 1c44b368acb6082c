/*
 * Download listener that saves a history video once it arrives. onStart logs an onDownLoadFail
 * event and clears the item's result. Each progress value is forwarded to the fragment's adapter.
 * On completion the downloaded path is written to the task and persisted, the file is saved to the
 * gallery, and the item's result is set. Every item update runs through runOnUiThread.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import app.activity.AppBootstrap;
import app.anim.base.PlayerListener;
import app.callbacks.CommonHelpers;
import app.callbacks.StartupHelper;
import app.callbacks.ToastHelper;
import app.drm.DrmUtils;

import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.baselib.mgr.ActivityStackManage;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.FileUtils;

public final class VideoSaveCallback implements PlayerListener {

    public final VideoListFragment3 fragment;
    public final VideoDetailEntity entity;

    public VideoSaveCallback(VideoListFragment3 fragment, VideoDetailEntity entity) {
        this.fragment = fragment;
        this.entity = entity;
    }

    @Override
    public final void onStart() {
        DrmUtils.appendToActivityLog(new StringBuilder("&onDownLoadFail=1&taskId="), entity.taskId, AppBootstrap.getCurrentActivity(), "saveVideoToPhone").runOnUiThread(new ItemCheckOffRunnable(this));
    }

    @Override
    public final void onTrack(String videoPath) {
        // Needs an existing task for entity.taskId; the downloaded path is set on it before it is
        // persisted.
        TaskEntity taskEntity = UserManage.findTaskById(entity.taskId);
        taskEntity.videoPath = videoPath;
        if (DbMigrationHelper.daoSession == null) {
            // When no session exists yet, one is built on a writable database opened from the
            // application and kept in the shared static field for later updates.
            DbMigrationHelper.daoSession = CommonHelpers.createDaoSession(StartupHelper.openWritableDb(ActivityStackManage.getInstance().application));
        }
        DbMigrationHelper.daoSession.taskEntityDao.update(taskEntity);
        ToastHelper.logTaskEvent(new StringBuilder("&onDownLoadSuccess=1&taskId="), entity.taskId, AppBootstrap.getCurrentActivity(), "saveVideoToPhone");

        // 下载完成后保存到相册
        TaskEntity videoEntity = UserManage.findTaskById(entity.taskId);
        String videoPath2 = videoEntity.videoPath;
        // The gallery save uses the path read back from a fresh lookup of the task just updated.
        FileUtils.saveVideoToGallery(AppBootstrap.getCurrentActivity(), new SaveVideoResultListener(fragment), videoPath2);

        AppBootstrap.getCurrentActivity().runOnUiThread(new ItemCheckOnRunnable(this));
    }

    @Override
    public final void onProgress(int progress) {
        AppBootstrap.getCurrentActivity().runOnUiThread(new ProgressUpdateRunnable(this, progress));
    }
}
