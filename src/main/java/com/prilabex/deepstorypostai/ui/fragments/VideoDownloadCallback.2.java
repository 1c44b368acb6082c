/*
 * Listens to one video download for the history fragment and turns its events into database
 * writes, a gallery save and UI updates. Progress and end events are posted to the current
 * activity's UI thread, where the adapter is updated; the start event is logged as a download-fail
 * event and marks the row failed. On completion the downloaded path is written to the task row
 * before the gallery save, which reads the path back from the store.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.app.Activity;

import app.activity.AppBootstrap;
import app.anim.base.PlayerListener;
import app.callbacks.ToastHelper;
import app.drm.DrmUtils;
import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.baselib.mgr.ActivityStackManage;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.FileUtils;
import app.callbacks.CommonHelpers;
import app.callbacks.StartupHelper;

/*
 *    视频下载回调
 */
public final class VideoDownloadCallback implements PlayerListener {
    public final VideoHistoryFragment2 fragment;
    public final VideoDetailEntity entity;

    public VideoDownloadCallback(VideoHistoryFragment2 fragment, VideoDetailEntity entity) {
        this.fragment = fragment;
        this.entity = entity;
    }

    @Override
    public void onStart() {
        Activity activity = AppBootstrap.getCurrentActivity();
        DrmUtils.appendToActivityLog(new StringBuilder().append("&onDownLoadFail=1&taskId="), entity.taskId, activity, "saveVideoToPhone")
                .runOnUiThread(new DownloadFailUiTask(this));
    }

    @Override
    public void onTrack(String path) {
        TaskEntity task = UserManage.findTaskById(entity.taskId);
        task.videoPath = path;
        // The shared session is created lazily on first use from a writable database of the
        // application, so the update below has a session to write through.
        if (DbMigrationHelper.daoSession == null) {
            DbMigrationHelper.daoSession = CommonHelpers.createDaoSession(StartupHelper.openWritableDb(ActivityStackManage.getInstance().application));
        }
        DbMigrationHelper.daoSession.taskEntityDao.update(task);
        Activity activity = AppBootstrap.getCurrentActivity();
        ToastHelper.logToActivity(new StringBuilder().append("&onDownLoadSuccess=1&taskId="), entity.taskId, activity, "saveVideoToPhone");
        // Reads the task again by id instead of reusing task, so the gallery save gets the path as
        // stored.
        TaskEntity savedTask = UserManage.findTaskById(entity.taskId);
        Activity currentActivity = AppBootstrap.getCurrentActivity();
        String savedPath = savedTask.videoPath;
        SaveVideoCallback saveCallback = new SaveVideoCallback(fragment);
        FileUtils.saveToGallery(currentActivity, saveCallback, savedPath);
        AppBootstrap.getCurrentActivity().runOnUiThread(new DownloadSuccessUiTask(this));
    }

    @Override
    public void onProgress(int progress) {
        AppBootstrap.getCurrentActivity().runOnUiThread(new DownloadProgressTask(this, progress));
    }
}
