/*
 * Receives download events for one video being saved to the phone and turns them into adapter
 * updates and a save to the album. onProgress forwards each progress value and onStart resets the
 * item's download state to false, each through a runnable posted to the UI thread. onTrack gets
 * the downloaded file path, stores it on the task and in the database, logs the success, hands the
 * file to FileUtils.saveVideoToAlbum and marks the item's download state true.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.app.Activity;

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
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.FileUtils;

import java.util.ArrayList;

public final class VideoSaveCallback implements PlayerListener {
    public final VideoListFragment fragment;
    public final VideoDetailEntity video;

    public VideoSaveCallback(VideoListFragment fragment, VideoDetailEntity video) {
        this.fragment = fragment;
        this.video = video;
    }

    @Override
    public void onStart() {
        Activity activity = AppBootstrap.getCurrentActivity();
        // Logs a saveVideoToPhone event with the onDownLoadFail flag and task id, then posts the
        // state reset through runOnUiThread on what the log call returns.
        DrmUtils.appendToActivityLog(new StringBuilder("&onDownLoadFail=1&taskId="), video.taskId, activity, "saveVideoToPhone")
                .runOnUiThread(new ClearItemCheckedRunnable(this));
    }

    @Override
    public void onTrack(String str) {
        TaskEntity task = UserManage.findTaskById(video.taskId);
        task.videoPath = str;
        // The DAO session is created lazily the first time, so the update below has a session to
        // use.
        if (DbMigrationHelper.daoSession==null){
            DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
        }
        DbMigrationHelper.daoSession.taskEntityDao.update(task);
        Activity activity = AppBootstrap.getCurrentActivity();
        ToastHelper.appendAndLogEvent(new StringBuilder("&onDownLoadSuccess=1&taskId="), video.taskId, activity, "saveVideoToPhone");

        TaskEntity task1 = UserManage.findTaskById(video.taskId);
        Activity saveActivity = AppBootstrap.getCurrentActivity();
        String videoPath = task1.videoPath;
        SaveVideoResultListener callback = new SaveVideoResultListener(fragment);
        ArrayList<?> entries = CommonUtils.pendingEntries;
        // The album save reads the path back from the task just updated, so it uses the freshly
        // downloaded file.
        FileUtils.saveVideoToAlbum(saveActivity, callback, videoPath);
        AppBootstrap.getCurrentActivity().runOnUiThread(new SetItemCheckedRunnable(this));
    }

    @Override
    public void onProgress(int i) {
        AppBootstrap.getCurrentActivity().runOnUiThread(new NotifyItemChangedRunnable(this, i));
    }
}
