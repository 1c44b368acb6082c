/*
 * Turns download events into UI on the trailer result page. onStart logs a failed save under
 * saveVideo and shows a retry toast. onProgress writes the percentage into the save button.
 * onTrack stores the file path on the task, resets the button label and saves the file to the
 * album. All UI work goes through runOnUiThread, so these calls may arrive on any thread.
 */
package com.prilabex.deepstorypostai.ui.trailer;

import android.widget.Toast;

import com.prilabex.baselib.entities.trailer.TrailerTaskEntity;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.FileUtils;

import app.activity.AppBootstrap;
import app.anim.base.PlayerListener;

/**
 * Download of a finished trailer from its result page: the file is kept as the task's video and
 * saved to the album; a failed download asks the user to try again.
 */
public final class AiTrailerResultDownloadListener implements PlayerListener {
    public final AiTrailerMakeResultActivity activity;

    public AiTrailerResultDownloadListener(AiTrailerMakeResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        // The event parameters carry onDownLoadFail=1 and the task id; a taskId of 42, for
        // example, gives "&onDownLoadFail=1&taskId=42".
        UserManage.logEvent(AppBootstrap.getCurrentActivity(), "saveVideo", "&onDownLoadFail=1&taskId=" + activity.taskId);
        activity.runOnUiThread(() -> Toast.makeText(activity, "视频下载失败，请稍后重试", Toast.LENGTH_SHORT).show());
    }

    @Override
    public void onProgress(int progress) {
        activity.runOnUiThread(() -> activity.binding.saveButton.setText(String.format("下载中 %s%%", progress)));
    }

    @Override
    public void onTrack(String path) {
        // The database update runs on the calling thread. A task that is no longer found skips the
        // update, and the album save still goes ahead.
        TrailerTaskEntity task = UserManage.findTrailerTaskById(activity.taskId);
        if (task != null) {
            task.videoPath = path;
            DbMigrationHelper.getDaoSession().trailerTaskDao.update(task);
        }
        activity.runOnUiThread(() -> {
            activity.binding.saveButton.setText("保存到本地");
            FileUtils.saveVideoToAlbum(activity, new SaveVideoCallback(), path);
        });
    }
}
