package com.prilabex.deepstorypostai.ui.fragments;

import app.drm.DrmUtils;

import android.app.Activity;

import app.activity.AppBootstrap;
import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.baselib.mgr.ActivityStackManage;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.FileOpenUtils;
import app.anim.base.PlayerListener;

/**
 * Download callback for video share action.
 */
public final class ShareVideoDownloadCallbackAlt implements PlayerListener {

    public final HistoryZLVideoFragment fragment;
    public final VideoDetailEntity video;

    public ShareVideoDownloadCallbackAlt(HistoryZLVideoFragment fragment, VideoDetailEntity video) {
        this.fragment = fragment;
        this.video = video;
    }

    /**
     * Resets the adapter's result for this video to false as the download starts, logging under
     * the "shareVideo" tag.
     */
    @Override
    public final void onStart() {
        Activity act = AppBootstrap.getCurrentActivity();
        DrmUtils.appendToActivityLog(
                DrmUtils.toStringBuilder("&onDownLoadFail=1&taskId="), this.video.taskId, act, "shareVideo")
                .runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fragment.videoAdapter.setDownloadResult(video, false);
            }
        });
    }

    /**
     * Looks the task up by the video's taskId. The path is saved before the file is opened, since
     * openFile uses task.videoPath.
     */
    @Override
    public final void onTrack(String filePath) {
        TaskEntity task = UserManage.findTaskById(this.video.taskId);
        task.videoPath = filePath;
        // Open the database session on first use
        if (DbMigrationHelper.daoSession == null) {
            DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
        }
        DbMigrationHelper.daoSession.taskEntityDao.update(task);

        Activity act = AppBootstrap.getCurrentActivity();
        DrmUtils.appendToActivityLog(
                DrmUtils.toStringBuilder("&onDownLoadSuccess=1&taskId="), this.video.taskId, act, "shareVideo")
                .runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fragment.videoAdapter.setDownloadResult(video, true);
            }
        });
        FileOpenUtils.openFile(AppBootstrap.getCurrentActivity(), task.videoPath, "video/*");
    }

    /**
     * Forwards the percentage unchanged to the adapter entry for this video.
     */
    @Override
    public final void onProgress(int percent) {
        AppBootstrap.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fragment.videoAdapter.updateDownloadProgress(video, percent);
            }
        });
    }
}
