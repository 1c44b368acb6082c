/*
 * A PlayerListener for a video download on the schedule screen, with UI changes posted through
 * runOnUiThread. onStart logs a download-failure entry for the task, restores the share layout and
 * shows a failure toast. onTrack writes the delivered path into the stored task row, logs success,
 * restores the share layout and opens the file as video. onProgress swaps the share layout for the
 * downloading layout and shows the percentage in the label and the bar.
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

/**
 * 服务器下载回调
 */
public final class VideoDownloadListener implements PlayerListener {
    public final AiVideoScheduleActivity activity;

    public VideoDownloadListener(AiVideoScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        Activity currentActivity = AppBootstrap.getCurrentActivity();
        // The logging call's return value supplies runOnUiThread, so the log entry is built before
        // the UI reset is posted.
        DrmUtils.appendToActivityLog(DrmUtils.toStringBuilder("&onDownLoadFail=1&taskId="), activity.taskId,
                currentActivity, "shareVideo").runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.binding.shareLayout.setVisibility(View.VISIBLE);
                activity.binding.downloadingLayout.setVisibility(View.GONE);

                Toast.makeText(AppBootstrap.getCurrentActivity(), "视频下载失败,请重新点击分享或保存下载", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onTrack(String videoUrl) {
        // The path is saved onto the stored task and persisted before the file is opened, so later
        // lookups by taskId see it.
        final TaskEntity selTaskEntity = UserManage.findTaskById(activity.taskId);
        selTaskEntity.videoPath = videoUrl;
        // The shared DAO session is created lazily on first use.
        if (DbMigrationHelper.daoSession == null) {
            DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
        }
        DbMigrationHelper.daoSession.taskEntityDao.update(selTaskEntity);
        Activity currentActivity = AppBootstrap.getCurrentActivity();
        DrmUtils.appendToActivityLog(DrmUtils.toStringBuilder("&onDownLoadSuccess=1&taskId="), activity.taskId,
                currentActivity, "shareVideo").runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.binding.shareLayout.setVisibility(View.VISIBLE);
                activity.binding.downloadingLayout.setVisibility(View.GONE);
            }
        });
        // This runs on the calling thread, outside the posted runnable, so the file may open
        // before the layout switch is applied.
        FileOpenUtils.openFile(AppBootstrap.getCurrentActivity(), selTaskEntity.videoPath, "video/*");
    }

    @Override
    public void onProgress(int progress) {
        // Progress can arrive off the main thread, so the views are updated through the current
        // activity's UI thread.
        AppBootstrap.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.binding.shareLayout.setVisibility(View.GONE);
                activity.binding.downloadingLayout.setVisibility(View.VISIBLE);
                ToastHelper.appendAndSetText(new StringBuilder(), progress, "% 下载中...\n完成后可保存/分享", activity.binding.downloadProgressText);
                activity.binding.downloadProgressBar.setProgress(progress);
            }
        });
    }
}
