/*
 * Marks a music row's cover as downloaded when the file download reports success. It reloads the
 * row by music_id instead of updating the entity it was built with, then sets coverIsLoad and
 * localCoverUrl on that stored copy. If no row has that music_id, nothing is written.
 */
package com.prilabex.libaimusic.mgr;

import app.callbacks.CommonHelpers;
import app.callbacks.StartupHelper;

import com.prilabex.baselib.entities.AiMusicListEntity;
import com.prilabex.baselib.entities.FileDownParam;
import com.prilabex.baselib.mgr.ActivityStackManage;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.utils.FileUtils;

import org.greenrobot.greendao.AbstractDao;

public final class CoverDownloadCallback implements FileUtils.DownloadListener {

    public final AiMusicListEntity entity;
    public final MusicProgressManage.MusicProgressCallback listener;

    public CoverDownloadCallback(AiMusicListEntity entity) {
        this.entity = entity;
        this.listener = null;
    }

    @Override
    public final void onDownloadSuccess(String path) {
        if (DbMigrationHelper.daoSession == null) {
            DbMigrationHelper.daoSession = CommonHelpers.createDaoSession(StartupHelper.openWritableDb(ActivityStackManage.getInstance().application));
        }

        AbstractDao musicListEntityDao = DbMigrationHelper.daoSession.musicListEntityDao;
        // findMusicById scans every row and returns null when none matches.
        AiMusicListEntity coverMusic = MusicProgressManage.findMusicById(entity.music_id);
        if (coverMusic != null) {
            coverMusic.coverIsLoad = true;
            coverMusic.localCoverUrl = path;
            musicListEntityDao.update(coverMusic);
        }
        if (listener != null) listener.onSuccess();
    }

    @Override
    public final void onDownloadFailed(String errorMessage, FileDownParam downParams) {
        if (listener != null) listener.onFailed();
    }
}
