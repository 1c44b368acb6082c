/*
 * Reacts to a video download for a finished task. Progress updates hide the share and save buttons
 * behind a progress bar. Completion saves the file path to the task record and opens the video.
 * onStart logs a download-failure entry and restores the buttons. View changes are posted with
 * runOnUiThread, so the callbacks may arrive off the main thread, while the database update and
 * the file open run on the calling thread.
 */
package com.prilabex.deepstorypostai.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import app.activity.AppBootstrap;

import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.baselib.mgr.ActivityStackManage;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.FileOpenUtils;

import app.anim.base.PlayerListener;

import app.drm.DrmUtils;

import app.callbacks.ToastHelper;

public final class VideoMakeCallback implements PlayerListener {
    public final AiVideoMakeResultActivity activity;

    public VideoMakeCallback(AiVideoMakeResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart() {
        Activity currentActivity = AppBootstrap.getCurrentActivity();
        // The log helper's return value supplies the activity used for runOnUiThread; the buttons
        // come back, the progress layout hides, and a toast reports the failure.
        DrmUtils.appendToActivityLog(DrmUtils.toStringBuilder("&onDownLoadFail=1&taskId="), activity.taskId, currentActivity, "shareVideo").runOnUiThread(new Runnable() {
            public void run() {
                activity.binding.shareButton.setVisibility(View.VISIBLE);
                activity.binding.saveButton.setVisibility(View.VISIBLE);
                activity.binding.progressLayout.setVisibility(View.GONE);
                Toast.makeText(AppBootstrap.getCurrentActivity(), "视频下载失败,请重新点击分享或保存下载", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public final void onTrack(String videoPath) {
        TaskEntity taskById = UserManage.findTaskById(activity.taskId);
        // The new path is written to the task entity and then saved; findTaskById must return a
        // task for this id.
        taskById.videoPath = videoPath;
        // The DAO session is created on first use and cached on the helper for later calls.
        if (DbMigrationHelper.daoSession == null) {
            DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
        }
        DbMigrationHelper.daoSession.taskEntityDao.update(taskById);
        Activity currentActivity = AppBootstrap.getCurrentActivity();
        DrmUtils.appendToActivityLog(DrmUtils.toStringBuilder("&onDownLoadSuccess=1&taskId="), activity.taskId, currentActivity, "shareVideo").runOnUiThread(new Runnable() {
            public void run() {
                activity.binding.shareButton.setVisibility(View.VISIBLE);
                activity.binding.saveButton.setVisibility(View.VISIBLE);
                activity.binding.progressLayout.setVisibility(View.GONE);
            }
        });
        // The file is opened right after the button update is posted, not inside it, so it may
        // open before the buttons reappear.
        FileOpenUtils.openFile(AppBootstrap.getCurrentActivity(), taskById.videoPath, "video/*");
    }

    @Override
    public final void onProgress(int i) {
        AppBootstrap.getCurrentActivity().runOnUiThread(new Runnable() {
            public void run() {
                activity.binding.shareButton.setVisibility(View.GONE);
                activity.binding.saveButton.setVisibility(View.GONE);
                activity.binding.progressLayout.setVisibility(View.VISIBLE);
                // The text is built from i and a download suffix, and i goes straight to the
                // progress bar; for example, 42 sets the bar to 42.
                ToastHelper.appendAndSetText(new StringBuilder(), i, "% 下载中...\n完成后可保存/分享", activity.binding.progressText);
                activity.binding.progressBar.setProgress(i);
            }
        });
    }
}
