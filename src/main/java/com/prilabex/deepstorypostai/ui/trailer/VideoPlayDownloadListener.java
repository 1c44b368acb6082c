/*
 * Maps download events onto the trailer player's download area. onProgress swaps the idle layout
 * for the progress layout and updates the text and the bar. onStart logs a failed share under
 * shareVideo, puts the idle layout back and shows a retry toast. onTrack records the path on the
 * task, restores the idle layout and shares the file. onStart and onTrack both restore the idle
 * layout, so the area returns to its starting state after either one.
 */
package com.prilabex.deepstorypostai.ui.trailer;

import android.view.View;
import android.widget.Toast;

import com.prilabex.baselib.entities.trailer.TrailerTaskEntity;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.deepstorypostai.manage.ExternalVideoManage;

import app.activity.AppBootstrap;
import app.anim.base.PlayerListener;

/**
 * Download of a trailer for sharing from the player: the progress shows in the download area, the
 * file is kept as the task's video and shared; a failure asks to try again.
 */
public final class VideoPlayDownloadListener implements PlayerListener {
    public final AiTrailerVideoPlayActivity activity;

    public VideoPlayDownloadListener(AiTrailerVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        UserManage.logEvent(AppBootstrap.getCurrentActivity(), "shareVideo", "&onDownLoadFail=1&taskId=" + activity.taskId);
        activity.runOnUiThread(() -> {
            activity.binding.downloadIdleLayout.setVisibility(View.VISIBLE);
            activity.binding.downloadProgressLayout.setVisibility(View.GONE);
            Toast.makeText(activity, "视频下载失败,请重新点击分享或保存下载", Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    public void onProgress(int progress) {
        activity.runOnUiThread(() -> {
            // Visibility is set on every progress event, not only the first, so progress that
            // arrives after onStart shows the bar again.
            activity.binding.downloadIdleLayout.setVisibility(View.GONE);
            activity.binding.downloadProgressLayout.setVisibility(View.VISIBLE);
            // With a progress of 37, the text reads "37% 下载中..." followed by the save/share hint
            // on a second line, and the bar takes the same 37.
            activity.binding.downloadProgressText.setText(progress + "% 下载中...\n完成后可保存/分享");
            activity.binding.downloadProgressBar.setProgress(progress);
        });
    }

    @Override
    public void onTrack(String path) {
        // The database update runs on the calling thread. A task that is no longer found only
        // skips saving the path, and the file is shared anyway.
        TrailerTaskEntity task = UserManage.findTrailerTaskById(activity.taskId);
        if (task != null) {
            task.videoPath = path;
            DbMigrationHelper.getDaoSession().trailerTaskDao.update(task);
        }
        activity.runOnUiThread(() -> {
            activity.binding.downloadIdleLayout.setVisibility(View.VISIBLE);
            activity.binding.downloadProgressLayout.setVisibility(View.GONE);
            ExternalVideoManage.getInstance().shareVideo(path);
        });
    }
}
