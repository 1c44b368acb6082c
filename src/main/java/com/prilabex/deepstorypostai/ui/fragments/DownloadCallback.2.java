/*
 * Reports the progress and outcome of one video download for a single list entry. onStart and
 * onProgress post adapter updates to the UI thread. onTrack receives the downloaded file path,
 * writes it into the stored task, logs success, copies the file to the album and marks the entry
 * saved. Every path uses the fragment and entity given at construction.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.app.Activity;

import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.baselib.mgr.AppContextHolder;
import com.prilabex.baselib.mgr.DaoSessionHolder;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.FileUtils;

import app.activity.AppBootstrap;
import app.anim.base.PlayerListener;
import app.callbacks.CommonHelpers;
import app.callbacks.StartupHelper;
import app.callbacks.ToastHelper;
import app.drm.DrmUtils;

public final class DownloadCallback implements PlayerListener {

    public final VideoListFragment2 fragment;
    public final VideoDetailEntity entity;

    public DownloadCallback(VideoListFragment2 fragment, VideoDetailEntity entity) {
        this.fragment = fragment;
        this.entity = entity;
    }

    @Override
    public final void onStart() {
        Activity activity = AppBootstrap.getCurrentActivity();
        // Logs a failure event for the task, then posts MarkFailedTask through the object the log
        // helper returns.
        DrmUtils.appendToActivityLog(
                DrmUtils.toStringBuilder("&onDownLoadFail=1&taskId="),
                entity.taskId,
                activity,
                "saveVideoToPhone"
        ).runOnUiThread(new MarkFailedTask(this));
    }

    @Override
    public final void onTrack(String str) {

        // Expects a task row to exist for this id; the new path is persisted before the album copy
        // reads it back.
        TaskEntity taskEntity = UserManage.findTaskById(entity.taskId);
        taskEntity.videoPath = str;
        // The DAO session is created on first use and kept in a shared static for later callers.
        if (DaoSessionHolder.session == null) {
            DaoSessionHolder.session = CommonHelpers.newSession(StartupHelper.openDatabase(AppContextHolder.getInstance().context));
        }
        DaoSessionHolder.session.taskEntityDao.update(taskEntity);
        Activity activity = AppBootstrap.getCurrentActivity();
        ToastHelper.logActivityEvent(DrmUtils.toStringBuilder("&onDownLoadSuccess=1&taskId="), entity.taskId, activity, "saveVideoToPhone");
        TaskEntity saveTask = UserManage.findTaskById(entity.taskId);
        FileUtils.saveVideoToAlbum(AppBootstrap.getCurrentActivity(), new SaveVideoCallback2(fragment), saveTask.videoPath);
        activity = AppBootstrap.getCurrentActivity();
        activity.runOnUiThread(new MarkSavedTask(this));
    }

    @Override
    public final void onProgress(int p) {
        Activity activity = AppBootstrap.getCurrentActivity();
        activity.runOnUiThread(new UpdateProgressTask(this, p));
    }
}
