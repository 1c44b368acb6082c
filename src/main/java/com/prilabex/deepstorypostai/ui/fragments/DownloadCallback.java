/*
 * Receives download events for one history video and reflects them in the fragment's list, posting
 * every adapter change onto the UI thread through small Runnable classes that read back the
 * fragment and video held here. onStart writes a log entry tagged onDownLoadFail and clears the
 * item's downloading state. onTrack stores the downloaded file path on the task record, persists
 * it, logs success, passes the file to the album saver and marks the item as downloaded.
 * onProgress forwards each progress value to the adapter.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.app.Activity;

import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.baselib.mgr.ActivityStackManage;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.FileUtils;

import app.activity.AppBootstrap;
import app.anim.base.PlayerListener;
import app.callbacks.CommonHelpers;
import app.callbacks.StartupHelper;
import app.callbacks.ToastHelper;
import app.drm.DrmUtils;

import java.util.ArrayList;

public final class DownloadCallback implements PlayerListener {
    /**
     * The fragment whose videoAdapter receives every state and progress update; each posted
     * Runnable reads it back through this callback.
     */
    public final VideoHistoryFragment fragment;
    public final VideoDetailEntity video;

    public DownloadCallback(VideoHistoryFragment fragment, VideoDetailEntity video) {
        this.fragment = fragment;
        this.video = video;
    }


    @Override
    public final void onStart() {
        Activity activity = AppBootstrap.getCurrentActivity();
        // The object returned by the log helper is used to post HideDownloadingRunnable, which
        // sets the item's downloading state to false in the adapter.
        DrmUtils.appendToActivityLog(DrmUtils.toStringBuilder("&onDownLoadFail=1&taskId="), this.video.taskId, activity, "saveVideoToPhone").runOnUiThread(new HideDownloadingRunnable(this));
    }

    @Override
    public final void onTrack(String str) {
        // The lookup result is dereferenced without a null check, so a stored task for this id
        // must exist when the download finishes.
        TaskEntity task = UserManage.findTaskById(video.taskId);
        task.videoPath = str;

        // Creates the shared DAO session lazily; without it the update below would dereference
        // null.
        if (DbMigrationHelper.daoSession == null) {
            DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
        }
        DbMigrationHelper.daoSession.taskEntityDao.update(task);


        Activity activity = AppBootstrap.getCurrentActivity();
        ToastHelper.appendAndLogEvent(DrmUtils.toStringBuilder("&onDownLoadSuccess=1&taskId="), video.taskId, activity, "saveVideoToPhone");

        VideoHistoryFragment owner = this.fragment;
        VideoDetailEntity item = this.video;

        int unused = VideoHistoryFragment.defaultPosition;
        // Reads the task again so the path handed to the album saver is the one just stored and
        // persisted above.
        TaskEntity findTaskById = UserManage.findTaskById(item.taskId);
        Activity currentActivity = AppBootstrap.getCurrentActivity();
        String savedPath = findTaskById.videoPath;
        // SaveVideoResultListener receives the outcome of the album save and reports it to the
        // owning fragment.
        SaveVideoResultListener controller = new SaveVideoResultListener(owner);
        ArrayList pending = CommonUtils.pendingEntries;
        FileUtils.saveVideoToAlbum(currentActivity, controller, savedPath);

        // The downloaded state is set only after the album save has been started.
        AppBootstrap.getCurrentActivity().runOnUiThread(new ShowDownloadedRunnable(this));
    }

    @Override
    public final void onProgress(int progress) {
        // ScrollToPositionRunnable passes this value with the video to the adapter's
        // updateDownloadProgress on the UI thread.
        AppBootstrap.getCurrentActivity().runOnUiThread(new ScrollToPositionRunnable(this, progress));
    }
}
