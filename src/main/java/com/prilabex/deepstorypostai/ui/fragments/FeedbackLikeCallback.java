/*
 * Receives the outcome of the picture feedback popup for one history item. Only a liked submission
 * acts on it: feedback type 2 is sent with the item's task id and text, likeType is set to 2, the
 * row is written through the lazily created DAO session, and the adapter row at the stored
 * position is refreshed. A submission whose liked flag is false does nothing.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.MellaZoDbDataEntity;
import com.prilabex.baselib.mgr.ActivityStackManage;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.pop.PopFeedbackWindow;

import app.callbacks.CommonHelpers;
import app.callbacks.StartupHelper;

/**
 * 图片反馈弹窗回调
 */
public final class FeedbackLikeCallback implements PopFeedbackWindow.FeedbackCallback {

    public final DrawingFragment.PictureLikeListener holder;

    public final MellaZoDbDataEntity entity;

    public final int position;

    public FeedbackLikeCallback(DrawingFragment.PictureLikeListener holder, MellaZoDbDataEntity entity, int position) {
        this.holder = holder;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public final void onFeedbackSubmit(String content, boolean liked) {
        DrawingFragment.PictureLikeListener self = holder;
        MellaZoDbDataEntity item = entity;
        int pos = position;
        if (liked) {
            self.owner.getPresenter();
            BasePresenter.sendFeedback(2, item.getTaskId(), content);
            item.likeType = 2;
            // The shared DAO session is created on first use and cached in the static field for
            // later callers.
            if (DbMigrationHelper.daoSession == null) {
                DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
            }
            DbMigrationHelper.daoSession.mellaZoDbDataEntityDao.update(item);
            // The position is the one captured when the popup was opened.
            self.owner.historyAdapter.notifyItemChanged(pos);
        }
    }
}
