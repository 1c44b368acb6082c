package com.prilabex.libainovel.manage;

import app.activity.AppBootstrap;


import app.anim.base.PlayerListener;

import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.baselib.entities.VideoScheduleBean;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.CommonUtils;

import report.ReportUtils;

/**
 * Callback that stores the saved video path of a task.
 * <p>
 * Responsibilities:
 * - Report a failed save (onStart)
 * - Persist local downloaded video path into DB (onTrack)
 * - Ignore progress events (onProgress)
 */
public final class VideoSaveResultCallback implements PlayerListener {
    /**
     * The task identifier associated with this callback
     */
    public final String taskId;
    /**
     * The video schedule bean containing the remote URL
     */
    public final VideoScheduleBean bean;

    public VideoSaveResultCallback(VideoScheduleBean bean, String taskId) {
        this.taskId = taskId;
        this.bean = bean;
    }

    /**
     * Reports that saving the video failed.
     */
    @Override
    public final void onStart() {
        // Despite the method name, this reports saveFail with an empty msg and the URL-encoded
        // video URL.
        UserManage.logEvent(AppBootstrap.app, "saveFail",
                ReportUtils.newBuilder("&way=queryVideoSchedule&msg=&url=").append(CommonUtils.urlEncode(bean.getVideoUrl())).toString());
    }

    /**
     * Called when a locally tracked file path is available. Persist the path to the
     * corresponding TaskEntity so the app knows where the downloaded file lives.
     *
     * @param locatePath local filesystem path of downloaded video
     */
    @Override
    public final void onTrack(String locatePath) {
        // find associated task and save path
        TaskEntity task = UserManage.findTaskById(taskId);
        // A task with taskId must exist; a null lookup result throws here.
        task.videoPath = locatePath;
        // The DAO session is opened on demand before the path is written.
        if (DbMigrationHelper.daoSession == null) {
            DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
        }
        DbMigrationHelper.daoSession.taskEntityDao.update(task);
    }

    /**
     * Progress updates are ignored.
     */
    @Override
    public final void onProgress(int progress) {

    }
}
