/*
 * Receives download events for one video in the trailer history and mirrors them into the list.
 * Start and completion each log an event tagged with the task id, then set the adapter's download
 * state on the UI thread. Completion also saves the downloaded file path in the stored task record
 * and opens the file as video. Progress updates redraw the row only when the percentage changes.
 */
package com.prilabex.deepstorypostai.ui.trailer;

import android.app.Activity;

import app.activity.AppBootstrap;
import app.adapter.TrailerHistoryAdapter;
import app.anim.base.PlayerListener;
import app.drm.DrmUtils;

import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.baselib.entities.trailer.TrailerTaskEntity;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.FileOpenUtils;

/**
 * 下载回调类
 */
public final class DownloadCallback implements PlayerListener {
    public final TrailerListFragment fragment;
    public final VideoDetailEntity video;

    public DownloadCallback(TrailerListFragment fragment, VideoDetailEntity video) {
        this.fragment = fragment;
        this.video = video;
    }

    @Override
    public void onStart() {
        // onStart logs under the onDownLoadFail key and marks the item as not downloaded; the
        // lambda runs on whatever activity appendToActivityLog returns.
        Activity currentActivity = AppBootstrap.getCurrentActivity();
        DrmUtils.appendToActivityLog(DrmUtils.toStringBuilder("&onDownLoadFail=1&taskId="), video.taskId, currentActivity, "shareVideo")
                .runOnUiThread(() -> fragment.adapter.updateDownloadState(video, false));
    }

    @Override
    public void onTrack(String videoPath) {
        TrailerTaskEntity taskEntity = UserManage.findTrailerTaskById(video.taskId);
        if (taskEntity != null) {
            taskEntity.videoPath = videoPath;

            // The DAO session is created lazily before the write, as the other observers in this
            // package do.
            if (DbMigrationHelper.daoSession == null) {
                DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
            }
            DbMigrationHelper.daoSession.trailerTaskDao.update(taskEntity);
        }
        
        Activity currentActivity = AppBootstrap.getCurrentActivity();
        DrmUtils.appendToActivityLog(DrmUtils.toStringBuilder("&onDownLoadSuccess=1&taskId="), video.taskId, currentActivity, "shareVideo")
                .runOnUiThread(() -> fragment.adapter.updateDownloadState(video, true));
        FileOpenUtils.openFile(AppBootstrap.getCurrentActivity(), videoPath, "video/*");
    }

    @Override
    public void onProgress(int progress) {
        AppBootstrap.getCurrentActivity().runOnUiThread(() -> {
            TrailerHistoryAdapter adapter = fragment.adapter;
            video.setDownLoading();
            // Comparing first avoids redundant redraws: repeated callbacks at, say, 40% change
            // nothing after the first, while setDownLoading still runs on every call.
            if (video.downloadProgress != progress) {
                video.downloadProgress = progress;
                // A video no longer found in the adapter's items gets no row refresh.
                int indexOf = adapter.items.indexOf(video);
                if (indexOf >= 0) {
                    adapter.notifyItemChangedOnMain(indexOf);
                }
            }
        });
    }
}
