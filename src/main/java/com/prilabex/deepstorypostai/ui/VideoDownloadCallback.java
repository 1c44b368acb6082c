/*
 * Drives the play screen's share-download UI as a PlayerListener. onProgress shows the download
 * panel with a percentage. onTrack stores the downloaded path on the task, persists it and passes
 * it to FileOpenUtils.shareFile. onStart logs a failure and restores the action buttons. Each UI
 * change is wrapped in runOnUiThread.
 */
package com.prilabex.deepstorypostai.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import app.activity.AppBootstrap;
import app.anim.base.PlayerListener;
import app.callbacks.ToastHelper;
import app.drm.DrmUtils;
import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.FileOpenUtils;

public final class VideoDownloadCallback implements PlayerListener {
    public final AiVideoPlayActivity activity;

    public VideoDownloadCallback(AiVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart() {
        Activity current = AppBootstrap.getCurrentActivity();
        // Logs onDownLoadFail with this task id, then, through runOnUiThread on the returned
        // object, hides the download panel, shows the actions again and asks the user to share or
        // save again.
        DrmUtils.appendToActivityLog(DrmUtils.toStringBuilder("&onDownLoadFail=1&taskId="), activity.taskId, current, "shareVideo").runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.binding.actionLayout.setVisibility(View.VISIBLE);
                activity.binding.downloadLayout.setVisibility(View.GONE);
                Toast.makeText(AppBootstrap.getCurrentActivity(), "视频下载失败,请重新点击分享或保存下载", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public final void onTrack(String s) {
        //save data
        TaskEntity taskEntity = UserManage.findTaskById(activity.taskId);
        taskEntity.videoPath = s;
        // The DAO session is created on first use, then the updated path is written to the task
        // row.
        if (DbMigrationHelper.daoSession == null) {
            DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
        }
        DbMigrationHelper.daoSession.taskEntityDao.update(taskEntity);
        Activity current = AppBootstrap.getCurrentActivity();
        DrmUtils.appendToActivityLog(DrmUtils.toStringBuilder("&onDownLoadSuccess=1&taskId="), activity.taskId, current, "shareVideo").runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.binding.actionLayout.setVisibility(View.VISIBLE);
                activity.binding.downloadLayout.setVisibility(View.GONE);
            }
        });
        FileOpenUtils.shareFile(AppBootstrap.getCurrentActivity(), taskEntity.videoPath, "video/*");
    }

    @Override
    public final void onProgress(final int progress) {
        // Each progress tick hides the actions, shows the download panel, and sets both the text
        // (percent plus a save-or-share hint) and the bar to the value.
        AppBootstrap.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.binding.actionLayout.setVisibility(View.GONE);
                activity.binding.downloadLayout.setVisibility(View.VISIBLE);
                ToastHelper.appendAndSetText(new StringBuilder(), progress, "% 下载中...\n完成后可保存/分享", activity.binding.downloadProgressText);
                activity.binding.downloadProgressBar.setProgress(progress);
            }
        });
    }
}
