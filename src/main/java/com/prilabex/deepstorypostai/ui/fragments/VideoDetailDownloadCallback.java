package com.prilabex.deepstorypostai.ui.fragments;

import android.app.Activity;

import app.activity.AppBootstrap;
import app.callbacks.CommonHelpers;
import app.callbacks.StartupHelper;
import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.baselib.mgr.ActivityStackManage;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.FileOpenUtils;
import app.drm.DrmUtils;
import app.anim.base.PlayerListener;

/**
 * 视频下载回调
 * <p>
 * 根据下载状态更新列表中该条目的下载进度/结果，
 * 下载成功后写入本地数据库，并调用系统默认应用打开视频文件。
 */
public final class VideoDetailDownloadCallback implements PlayerListener {
    public final VideoListFragment fragment;
    public final VideoDetailEntity entity;

    public VideoDetailDownloadCallback(VideoListFragment videoListFragment, VideoDetailEntity videoDetailEntity) {
        this.fragment = videoListFragment;
        this.entity = videoDetailEntity;
    }

    @Override
    public final void onStart() {
        final Activity activity = AppBootstrap.getCurrentActivity();
        // The taskId is logged under the shareVideo label through DrmUtils, and the returned
        // object runs the state reset to false on the UI thread.
        DrmUtils.appendToActivityLog(DrmUtils.toStringBuilder("&onDownLoadFail=1&taskId="), entity.taskId, activity, "shareVideo").runOnUiThread(
                new Runnable() {
                    @Override
                    public final void run() {
                        VideoDetailDownloadCallback callback = VideoDetailDownloadCallback.this;
                        callback.fragment.adapter.updateDownloadState(callback.entity, false);
                    }
                });
    }

    @Override
    public final void onTrack(String videoPath) {
        TaskEntity taskEntity = UserManage.findTaskById(entity.taskId);
        // Setting the path first means the update below writes it to the database.
        taskEntity.videoPath = videoPath;
        if (DbMigrationHelper.daoSession == null) {
            DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
        }
        // The session is created only when the static field is still null.
        DbMigrationHelper.daoSession.taskEntityDao.update(taskEntity);
        final Activity activity = AppBootstrap.getCurrentActivity();
        DrmUtils.appendToActivityLog(DrmUtils.toStringBuilder("&onDownLoadSuccess=1&taskId="), entity.taskId, activity, "shareVideo").runOnUiThread(
                new Runnable() {
                    @Override
                    public final void run() {
                        VideoDetailDownloadCallback callback = VideoDetailDownloadCallback.this;
                        callback.fragment.adapter.updateDownloadState(callback.entity, true);
                    }
                });
        // Opening reads the path now stored on the task and uses the current activity as context.
        FileOpenUtils.openFile(AppBootstrap.getCurrentActivity(), taskEntity.videoPath, "video/*");
    }

    @Override
    public final void onProgress(final int progress) {
        // Each progress value is forwarded to the adapter on the UI thread exactly as received.
        AppBootstrap.getCurrentActivity().runOnUiThread(
                new Runnable() {
                    @Override
                    public final void run() {
                        VideoDetailDownloadCallback callback = VideoDetailDownloadCallback.this;
                        callback.fragment.adapter.updateDownloadProgress(callback.entity, progress);
                    }
                });
    }
}
