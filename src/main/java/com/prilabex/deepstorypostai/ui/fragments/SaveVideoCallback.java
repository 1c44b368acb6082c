/*
 * Receives download events for a video being saved to the phone and brings the result back to the
 * fragment's list. A failure is logged and marked on the adapter, and progress values are passed
 * on. Success writes the file path into the task row, copies the file to the album and marks the
 * item done. Adapter changes go through runOnUiThread so the views are updated on the main thread,
 * whatever thread reports.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.app.Activity;

import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.baselib.mgr.ActivityStackManage;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.FileUtils;

import app.activity.AppBootstrap;
import app.anim.base.PlayerListener;
import app.drm.DrmUtils;
import app.callbacks.CommonHelpers;
import app.callbacks.StartupHelper;
import app.callbacks.ToastHelper;

public final class SaveVideoCallback implements PlayerListener {
    public final HistoryZLVideoFragment fragment;
    public final VideoDetailEntity entity;

    public SaveVideoCallback(HistoryZLVideoFragment fragment, VideoDetailEntity entity) {
        this.fragment = fragment;
        this.entity = entity;
    }

    /**
     * 下载失败
     */
    @Override
    public final void onStart() {
        // The log helper returns an activity, which is then used to post the failure marker.
        DrmUtils.appendToActivityLog(new StringBuilder("&onDownLoadFail=1&taskId="), entity.taskId,
                AppBootstrap.getCurrentActivity(), "saveVideoToPhone")
                .runOnUiThread(new MarkDownloadFail(this));
    }

    /**
     * 下载成功
     *
     * @param url 视频路径
     */
    @Override
    public final void onTrack(String url) {
        TaskEntity queryEntity = UserManage.findTaskById(entity.taskId);
        // The downloaded path replaces videoPath, so later saves and opens use the local file.
        queryEntity.videoPath = url;
        // The DAO session is created on first use and kept in a static field.
        if (DbMigrationHelper.daoSession == null) {
            DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
        }
        DbMigrationHelper.daoSession.taskEntityDao.update(queryEntity);
        ToastHelper.appendAndLogEvent(new StringBuilder("&onDownLoadSuccess=1&taskId="), entity.taskId,
                AppBootstrap.getCurrentActivity(), "saveVideoToPhone");
        // The row is read back after the update and its file is copied to the album.
        TaskEntity savedEntity = UserManage.findTaskById(entity.taskId);
        Activity activity = AppBootstrap.getCurrentActivity();
        FileUtils.saveVideoToAlbum(activity, new SaveVideoResultListener(fragment), savedEntity.videoPath);
        AppBootstrap.getCurrentActivity().runOnUiThread(new MarkDownloadSuccess(this));
    }

    /**
     * 下载进度
     */
    @Override
    public final void onProgress(int newProgress) {
        AppBootstrap.getCurrentActivity().runOnUiThread(new UpdateDownloadProgress(this, newProgress));
    }
}
