/*
 * Runs when an audio save finishes. A null or empty path stops it after the popup step. Otherwise
 * it opens the shared DAO session if needed, writes the path into the given entity and updates
 * that entity through the music DAO. Only after that does it open the file.
 */
package com.prilabex.libaimusic.mgr;

import app.activity.AppBootstrap;

import app.callbacks.CommonHelpers;
import app.callbacks.StartupHelper;

import com.prilabex.baselib.entities.AiMusicListEntity;
import com.prilabex.baselib.mgr.ActivityStackManage;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.utils.FileOpenUtils;
import com.prilabex.baselib.utils.FileUtils;

import org.greenrobot.greendao.AbstractDao;

/**
 * Takes the loading popup down, stores the saved audio path on entity and then opens the file as
 * audio/mpeg.
 */
public final class AudioDownloadCallback implements FileUtils.BitmapSaveCallback {

    public final AiMusicListEntity entity;
    public final LoadingPopHolder holder;

    public AudioDownloadCallback(LoadingPopHolder holder, AiMusicListEntity entity) {
        this.holder = holder;
        this.entity = entity;
    }

    @Override
    public final void onSaved(String localAudioUrl) {
        // The loading popup goes whether or not the audio was saved.
        if (holder.loadingView != null) {
            AppBootstrap.getCurrentActivity().runOnUiThread(() -> holder.loadingView.dismiss());
        }
        if (localAudioUrl == null || localAudioUrl.isEmpty()) {
            return;
        }
        // DbMigrationHelper.daoSession is shared static state: the first caller that finds it null
        // opens the writable database and creates the session, and later callers reuse it.
        if (DbMigrationHelper.daoSession == null) {
            DbMigrationHelper.daoSession = CommonHelpers.createDaoSession(StartupHelper.openWritableDb(ActivityStackManage.getInstance().application));
        }
        AbstractDao musicListEntityDao = DbMigrationHelper.daoSession.musicListEntityDao;
        entity.localAudioUrl = localAudioUrl;
        // The row is saved before the file is opened, so the local path is already stored when the
        // player or viewer starts.
        musicListEntityDao.update(entity);
        FileOpenUtils.openFile(AppBootstrap.getCurrentActivity(), localAudioUrl, "audio/mpeg");
    }
}
