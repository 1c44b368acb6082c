package com.prilabex.libainovel.manage;

import app.activity.AppBootstrap;

import app.callbacks.ToastHelper;

import android.app.Application;

import com.prilabex.baselib.entities.FileDownParam;
import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.FileUtils;

import report.ReportUtils;

/**
 * Download listener for a task video.
 * <p>
 * Responsibilities:
 * - Persist any downloaded file path into the {@link TaskEntity} via DB
 * - Notify the provided {@link MixVideoPoller.DownloadCallback} about success/failure
 * - Report save success/failure events
 */
public final class VideoDownloadListener implements FileUtils.DownloadListener {
    /**
     * URL of the video being downloaded; used for logging/report purposes
     */
    public final String videoUrl;
    /**
     * The task entity that will be updated with the resulting local file path
     */
    public final TaskEntity task;
    /**
     * Callback to notify success or failure
     */
    public final MixVideoPoller.DownloadCallback callback;

    /**
     * Construct a listener for a particular task.
     *
     * @param task     task to update with local path on success
     * @param callback callback invoked on success/failure (may be null)
     * @param videoUrl URL used for reporting purposes
     */
    public VideoDownloadListener(final TaskEntity task, final MixVideoPoller.DownloadCallback callback, String videoUrl) {
        this.videoUrl = videoUrl;
        this.task = task;
        this.callback = callback;
    }

    /**
     * Called when a video file has been successfully downloaded and saved to `filePath`.
     * Persists the local path into the DB and notifies the download callback.
     *
     * @param filePath local file path pointing to the downloaded video
     */
    @Override
    public final void onDownloadSuccess(String filePath) {
        long fileSize = FileUtils.getFileSize(filePath);
        Application app = AppBootstrap.app;
        StringBuilder builder = ToastHelper.buildWithLong("&fileLength=", fileSize, "&url=");
        ReportUtils.appendAndLog(videoUrl, builder, app, "saveSuccess");
        task.videoPath = filePath;
        // The DAO session is created on demand, so the update below works even if no session was
        // opened yet.
        if (DbMigrationHelper.daoSession == null) {
            DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
        }
        DbMigrationHelper.daoSession.taskEntityDao.update(task);
        // The callback may be null. The path is still persisted and the event still reported.
        if (callback != null) {
            // Success is reported through onError with code 1 and an empty message. Callers must
            // treat code 1 as success.
            callback.onError(1, "");
        }
    }

    /**
     * Called when download fails; logs failure details and notifies the callback.
     *
     * @param message error message describing the failure
     * @param param   parameters used for the failed download request (not used here)
     */
    @Override
    public final void onDownloadFailed(String message, FileDownParam param) {
        Application app = AppBootstrap.app;
        StringBuilder builder = ReportUtils.newBuilder("&way=queryVideoSchedule&msg=")
                .append(CommonUtils.urlEncode(message)).append("&url=");
        ReportUtils.appendAndLog(videoUrl, builder, app, "saveFail");
        if (callback != null) {
            // A failure is reported as code -1 and carries the downloader's message.
            callback.onError(-1, message);
        }
    }
}
