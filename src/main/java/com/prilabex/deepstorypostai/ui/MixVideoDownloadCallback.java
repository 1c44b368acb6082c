/*
 * Listener for the mixed-video schedule page that tracks a download. onStart writes a
 * download-failure log entry and brings back the save controls with a failure toast. onTrack
 * stores the finished file's path on the task record, logs success, brings back the save controls
 * and opens the video. onProgress swaps the save controls for the progress bar and percentage
 * text. View changes go through the given activity's binding and are posted with runOnUiThread,
 * while toasts and file opening use the activity AppBootstrap reports as current.
 */
package com.prilabex.deepstorypostai.ui;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.drm.DrmUtils;
import app.callbacks.CommonHelpers;
import app.callbacks.StartupHelper;
import app.callbacks.ToastHelper;
import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.baselib.mgr.ActivityStackManage;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.FileOpenUtils;
import app.activity.AppBootstrap;
import app.anim.base.PlayerListener;

public final class MixVideoDownloadCallback implements PlayerListener {
    public final AiMixVideoScheduleActivity activity;

    public MixVideoDownloadCallback(AiMixVideoScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart() {
        Activity currentActivity = AppBootstrap.getCurrentActivity();
        // The log string ends in "taskId=" so the task id is added after it; the value this call
        // returns is used to post the UI update.
        DrmUtils.appendToActivityLog(DrmUtils.toStringBuilder("&onDownLoadFail=1&taskId="), activity.taskId, currentActivity, "shareVideo").runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                MixVideoDownloadCallback.this.activity.binding.saveGroup.setVisibility(View.VISIBLE);
                MixVideoDownloadCallback.this.activity.binding.progressGroup.setVisibility(View.GONE);
                // The toast says the video download failed and asks the user to tap share or save
                // again.
                Toast.makeText(AppBootstrap.getCurrentActivity(), "视频下载失败,请重新点击分享或保存下载", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public final void onTrack(String videoPath) {
        // The task is used without a null check, so a task with this id must exist.
        TaskEntity entity = UserManage.findTaskById(activity.taskId);
        entity.videoPath = videoPath;
        if (DbMigrationHelper.daoSession == null) {
            DbMigrationHelper.daoSession = CommonHelpers.createDaoSession(StartupHelper.openWritableDb(ActivityStackManage.getInstance().application));
        }
        // Saves the new videoPath on the task row, after creating the DAO session if it is not
        // there yet.
        DbMigrationHelper.daoSession.taskEntityDao.update(entity);
        Activity currentActivity = AppBootstrap.getCurrentActivity();
        DrmUtils.appendToActivityLog(DrmUtils.toStringBuilder("&onDownLoadSuccess=1&taskId="), activity.taskId, currentActivity, "shareVideo").runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                MixVideoDownloadCallback.this.activity.binding.saveGroup.setVisibility(View.VISIBLE);
                MixVideoDownloadCallback.this.activity.binding.progressGroup.setVisibility(View.GONE);
            }
        });
        FileOpenUtils.openFile(AppBootstrap.getCurrentActivity(), entity.videoPath, "video/*");
    }

    @Override
    public final void onProgress(final int progress) {
        // progress is final so the Runnable can capture it; each update hides the save group and
        // shows the progress group.
        AppBootstrap.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                MixVideoDownloadCallback.this.activity.binding.saveGroup.setVisibility(View.GONE);
                MixVideoDownloadCallback.this.activity.binding.progressGroup.setVisibility(View.VISIBLE);
                TextView textView = MixVideoDownloadCallback.this.activity.binding.progressText;
                // The text is built from the percent and a suffix meaning "downloading", plus a
                // second line saying it can be saved or shared when done.
                ToastHelper.appendProgressText(new StringBuilder(), progress, "% 下载中...\n完成后可保存/分享", textView);
                MixVideoDownloadCallback.this.activity.binding.downloadProgress.setProgress(progress);
            }
        });
    }
}
