/*
 * Listens to the saving of a trailer video. onTrack logs a save success and writes the saved file
 * path onto the stored task with the given taskId, using the shared DAO session. onStart logs a
 * save-failure event carrying the URL-encoded video URL from the schedule bean, and onProgress
 * does nothing.
 */
package com.tormetra.libaitrailer.mgr;

import app.activity.AppBootstrap;
import app.anim.base.PlayerListener;

import com.prilabex.baselib.entities.VideoScheduleBean;
import com.prilabex.baselib.entities.trailer.TrailerTaskEntity;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.CommonUtils;

public final class SaveVideoCallback implements PlayerListener {
    public final TrailerTaskEntity task;
    /**
     * The stored row is reloaded by this id before the update; task is used only for the URL in
     * the success log.
     */
    public final String taskId;
    public final VideoScheduleBean scheduleBean;

    public SaveVideoCallback(TrailerTaskEntity task, String taskId, VideoScheduleBean scheduleBean) {
        this.task = task;
        this.taskId = taskId;
        this.scheduleBean = scheduleBean;
    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onTrack(String videoPath) {
        UserManage.logEvent(AppBootstrap.app, "saveSuccess", "&fileLength=" + "&url=" + task.videoUrl);
        TrailerTaskEntity entity = UserManage.findTrailerTaskById(taskId);
        // The success event is already logged, but without a stored task the path is not saved.
        if (entity == null) {
            return;
        }
        entity.videoPath = videoPath;
        if (DbMigrationHelper.daoSession == null) {
            DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
        }
        DbMigrationHelper.daoSession.trailerTaskDao.update(entity);
    }

    @Override
    public void onStart() {
        UserManage.logEvent(AppBootstrap.app, "saveFail", "&way=queryVideoSchedule&msg=" + "&url=" + CommonUtils.urlEncode(scheduleBean.getVideoUrl()));
    }


}
