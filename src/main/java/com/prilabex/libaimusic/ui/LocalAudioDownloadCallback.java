/*
 * Receives the local path of a downloaded audio file for one track id. Only when the matching
 * entity is found does it save the path as localAudioUrl, update the row and refresh the control
 * widget with that entity; otherwise the path is dropped.
 */
package com.prilabex.libaimusic.ui;

import com.prilabex.baselib.db.greendao.AiMusicListEntityDao;
import com.prilabex.baselib.entities.AiMusicListEntity;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.libaimusic.mgr.MusicProgressManage;

public final class LocalAudioDownloadCallback implements FileUtils.BitmapSaveCallback {
    public final AiMusicPlayActivity owner;
    public final AiMusicListEntityDao entityDao;
    public final int musicId;

    public LocalAudioDownloadCallback(AiMusicPlayActivity owner, AiMusicListEntityDao entityDao, int musicId) {
        this.owner = owner;
        this.entityDao = entityDao;
        this.musicId = musicId;
    }

    @Override
    public final void onSaved(String localAudioUrl) {
        AiMusicListEntity entity = MusicProgressManage.findMusicById(musicId);
        if (entity != null) {
            entity.localAudioUrl = localAudioUrl;
            entityDao.update(entity);
            owner.controlWidget.setMusicInfo(entity);
        }
    }
}
