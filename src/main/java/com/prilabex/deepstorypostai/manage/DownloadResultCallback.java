/*
 * Receives the outcome of downloading a task's result video. On success it reports the file size,
 * stores the local path on the task row and answers the caller with code 1. On failure it reports
 * the URL-encoded message and answers with -1. The caller's callback may be null, in which case
 * only the report and the database work happen.
 */
package com.prilabex.deepstorypostai.manage;

import android.app.Application;

import app.activity.AppBootstrap;
import app.callbacks.ToastHelper;
import app.drm.DrmUtils;

import com.prilabex.baselib.entities.FileDownParam;
import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.FileUtils;

public final class DownloadResultCallback implements FileUtils.DownloadListener {
    public final TaskEntity taskEntity;
    public final MixVideoTaskManager.MixResultCallback callback;
    public final String url;

    public DownloadResultCallback(TaskEntity taskEntity, MixVideoTaskManager.MixResultCallback callback,
            String url) {
        this.url = url;
        this.taskEntity = taskEntity;
        this.callback = callback;
    }

    @Override
    public void onDownloadSuccess(String videoPath) {
        long fileLength = FileUtils.getFileSize(videoPath);
        Application application = AppBootstrap.app;
        StringBuilder build = ToastHelper.buildWithLong("&fileLength=", fileLength, "&url=");
        DrmUtils.showAppMessage(url, build, application, "saveSuccess");
        taskEntity.videoPath = videoPath;

        // The shared DAO session may not exist yet, so it is fetched and cached before the row
        // update.
        if (DbMigrationHelper.daoSession == null) {
            DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
        }
        DbMigrationHelper.daoSession.taskEntityDao.update(taskEntity);
        // Code 1 with an empty message is what SchedulePoller's download callback treats as
        // success.
        if (callback != null) callback.onResult(1, "");
    }

    @Override
    public void onDownloadFailed(String msg, FileDownParam param) {
        Application application = AppBootstrap.app;
        StringBuilder build = DrmUtils.toStringBuilder("&way=queryVideoSchedule&msg=");
        // The message is URL-encoded because it is appended into a query-style key=value string.
        build.append(CommonUtils.urlEncode(msg));
        build.append("&url=");
        DrmUtils.showAppMessage(url, build, application, "saveFail");
        if (callback != null) callback.onResult(-1, msg);
    }
}
