/*
 * Tracks the download that saveVideo starts for one history item. Start and progress updates are
 * posted to the UI thread to update that item's row in the adapter. On completion, the downloaded
 * path is written to the stored task, which is then saved to the database. The file is then saved
 * to the album through SaveToLocationCallback, and the row's download state is set to finished.
 * Each UI update runs through the current activity, not through the fragment itself.
 */
package com.prilabex.deepstorypostai.ui.trailer;

import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.baselib.entities.trailer.TrailerTaskEntity;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.FileUtils;

import app.activity.AppBootstrap;
import app.adapter.TrailerHistoryAdapter;
import app.anim.base.PlayerListener;

public final class VideoDownloadCallback implements PlayerListener {
    public final TrailerListFragment fragment;
    public final VideoDetailEntity video;

    public VideoDownloadCallback(TrailerListFragment fragment, VideoDetailEntity video) {
        this.fragment = fragment;
        this.video = video;
    }

    @Override
    public final void onStart() {
        // The row is updated with false here and with true in onTrack.
        UserManage.logEvent(AppBootstrap.getCurrentActivity(), "saveVideoToPhone", "&onDownLoadFail=1&taskId=" + this.video.taskId);
        AppBootstrap.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                VideoDownloadCallback.this.fragment.adapter.updateDownloadState(VideoDownloadCallback.this.video, false);
            }
        });
    }

    @Override
    public final void onTrack(String path) {
        // The path is stored on the task and written to the database only when a task row exists;
        // the album save below uses path either way.
        TrailerTaskEntity findTrailerTaskById = UserManage.findTrailerTaskById(this.video.taskId);
        if (findTrailerTaskById != null) {
            findTrailerTaskById.videoPath = path;
        }
        // The shared database session is created the first time it is needed, as in the result
        // observer.
        if (DbMigrationHelper.daoSession == null) {
            DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
        }
        if (findTrailerTaskById != null) {
            DbMigrationHelper.daoSession.trailerTaskDao.update(findTrailerTaskById);
        }
        UserManage.logEvent(AppBootstrap.getCurrentActivity(), "saveVideoToPhone", "&onDownLoadSuccess=1&taskId=" + this.video.taskId);
        TrailerListFragment trailerListFragment = this.fragment;
        VideoDetailEntity videoDetailEntity = this.video;
        // The downloaded path passed to this callback is saved to the album.
        FileUtils.saveVideoToAlbum(AppBootstrap.getCurrentActivity(), new SaveToLocationCallback(trailerListFragment), path);
        AppBootstrap.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                VideoDownloadCallback.this.fragment.adapter.updateDownloadState(VideoDownloadCallback.this.video, true);
            }
        });
    }

    @Override
    public final void onProgress(final int progress) {
        AppBootstrap.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                TrailerHistoryAdapter historyAdapter = VideoDownloadCallback.this.fragment.adapter;
                VideoDetailEntity entity = VideoDownloadCallback.this.video;
                entity.setDownLoading();
                // The row is redrawn only when the value changes: for progress 40, 40, 41, only
                // the first and third calls redraw it.
                if (entity.downloadProgress != progress) {
                    entity.downloadProgress = progress;
                    // When indexOf finds no match in the adapter's items, only the entity's own
                    // fields are updated.
                    int index = historyAdapter.items.indexOf(entity);
                    if (index >= 0) {
                        historyAdapter.notifyItemChanged(index);
                    }
                }
            }
        });
    }
}
