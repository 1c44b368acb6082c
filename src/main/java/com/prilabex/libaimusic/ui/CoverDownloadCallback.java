/*
 * Receives the local path of a downloaded cover for one track id and stores it as localCoverUrl on
 * the matching database entity when that entity exists. Whether or not the entity was found, it
 * then posts a UiDispatchTask with code 7 and the path to the owning activity's UI thread.
 */
package com.prilabex.libaimusic.ui;

import android.app.Activity;

import com.prilabex.baselib.db.greendao.AiMusicListEntityDao;
import com.prilabex.baselib.entities.AiMusicListEntity;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.deepstorypostai.ui.UiDispatchTask;
import com.prilabex.libaimusic.mgr.MusicProgressManage;

public final class CoverDownloadCallback implements FileUtils.BitmapSaveCallback {
    public final AiMusicPlayActivity owner;
    public final AiMusicListEntityDao entityDao;
    public final int musicId;

    public CoverDownloadCallback(AiMusicPlayActivity owner, AiMusicListEntityDao entityDao, int musicId) {
        this.owner = owner;
        this.entityDao = entityDao;
        this.musicId = musicId;
    }

    @Override
    public final void onSaved(String localCoverUrl) {
        // The entity is looked up again when the save completes rather than being held from before
        // the download.
        AiMusicListEntity entity = MusicProgressManage.findMusicById(musicId);
        if (entity != null) {
            entity.localCoverUrl = localCoverUrl;
            entityDao.update(entity);
        }
        Activity activity = owner;
        activity.runOnUiThread(new UiDispatchTask(activity, 7, localCoverUrl));
    }
}
