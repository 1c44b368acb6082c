/*
 * Reacts to the like widget of one picture row, with the adapter, the row's database entity and
 * its position fixed at construction. A like on an entity that is not yet liked notifies the
 * adapter's listener, sets likeType to 1, writes the entity through the shared DAO session and
 * redraws that row. A dislike only notifies the listener. Neither does anything when the entity
 * already holds that state.
 */
package com.prilabex.deepstorypostai.adapters;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.prilabex.baselib.entities.MellaZoDbDataEntity;
import com.prilabex.baselib.mgr.ActivityStackManage;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.deepstorypostai.ui.fragments.DrawingFragment;
import com.prilabex.deepstorypostai.widgets.AiBoxLikeStateWidget;
import app.callbacks.StartupHelper;

public final class LikeChangeListener implements AiBoxLikeStateWidget.OnLikeStateChangeListener {

    public final PictureAdapter adapter;

    public final MellaZoDbDataEntity entity;

    public final int position;

    public LikeChangeListener(PictureAdapter adapter, MellaZoDbDataEntity entity, int position) {
        this.adapter = adapter;
        this.entity = entity;
        this.position = position;
    }

    public final void onLikeStateChanged(boolean isLiked) {
        if (isLiked) {
            // An entity that is already liked returns here, which avoids a second callback and a
            // second database write.
            if (entity.likeType == 1) {
                return;
            }
            if (adapter.listener != null) {
                ((DrawingFragment.PictureLikeListener) adapter.listener).onLikeChanged(true, position, entity);
            }
            entity.likeType = 1;
            // The shared session may still be null, so it is created before the DAO is used for
            // the update.
            if (DbMigrationHelper.daoSession == null) {
                Application application = ActivityStackManage.getInstance().application;
                SQLiteDatabase db = StartupHelper.openWritableDb(application);
                DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
            }
            DbMigrationHelper.daoSession.mellaZoDbDataEntityDao.update(entity);
            // Rebinds the row so the widget shows likeType 1.
            adapter.notifyItemChanged(position);
        } else {
            if (entity.likeType == 2) {
                return;
            }
            if (adapter.listener != null) {
                ((DrawingFragment.PictureLikeListener) adapter.listener).onLikeChanged(false, position, entity);
            }
        }
    }
}
