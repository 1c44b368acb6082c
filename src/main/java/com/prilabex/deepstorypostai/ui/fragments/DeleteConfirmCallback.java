/*
 * Confirmation callback for the delete dialog in DrawingFragment, and every confirm first
 * dismisses the dialog. With action 0 and a non-negative picId, one record is removed through the
 * fragment. With action 0 and a negative picId, every checked history entry is deleted through the
 * greenDAO session, the list is reloaded from the database, and selection mode ends when one entry
 * remains. Any other action deletes picId directly.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;

import com.prilabex.baselib.entities.MellaZoDbDataEntity;
import com.prilabex.baselib.mgr.ActivityStackManage;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.pop.PopDeleteRemind;
import com.prilabex.deepstorypostai.ui.boardchange.AiDrawingActivity;

import app.callbacks.CommonHelpers;
import app.callbacks.StartupHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

/**
 * 删除确认弹窗的回调接口
 * <p>
 * 当用户点击确认删除后：
 * - action 为 0 且 picId <= -1：删除选中项列表并刷新
 * - 否则：根据 picId 直接删除单条记录
 * </p>
 */
public final class DeleteConfirmCallback implements PopDeleteRemind.DeleteCallback {
    public final int action;
    public final DrawingFragment fragment;
    public final long picId;

    public DeleteConfirmCallback(DrawingFragment drawingFragment, long j, int a1) {
        action = a1;
        this.fragment = drawingFragment;
        this.picId = j;
    }

    @Override
    public final void onConfirm() {
        switch (action) {
            case 0:
                this.fragment.deleteRemind.dismiss();
                // A picId of -1 or lower marks a bulk delete of the checked entries rather than
                // the removal of one record.
                if (picId > -1L) {
                    this.fragment.deleteRecord(picId);
                } else {
                    ArrayList itemsListData = this.fragment.historyAdapter.getCheckedEntities();
                    // The static session is created lazily on first use, so the DAO lookup below
                    // has a session to read from.
                    if (DbMigrationHelper.daoSession == null) {
                        DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
                    }
                    AbstractDao pictureEntityDao = DbMigrationHelper.daoSession.mellaZoDbDataEntityDao;
                    for (int i = 0; i < itemsListData.size(); i++) {
                        pictureEntityDao.delete((MellaZoDbDataEntity) itemsListData.get(i));
                    }
                    // The adapter is refilled from loadAll instead of removing items one by one,
                    // so it shows exactly what the database now holds.
                    List list = pictureEntityDao.loadAll();
                    this.fragment.historyAdapter.replaceItems(list);
                    this.fragment.binding.deleteSelectedButton.setBackgroundResource(2131231580);
                    // The page leaves selection mode only when exactly one record remains. For
                    // example, deleting 3 of 4 entries triggers this, while deleting 2 of 4 does
                    // not.
                    if (list.size() == 1) {
                        this.fragment.historyAdapter.setSelectionMode(false, false);
                        this.fragment.binding.deleteSelectedButton.setVisibility(View.GONE);
                        this.fragment.binding.inputContainer.setVisibility(View.VISIBLE);
                        ((AiDrawingActivity) this.fragment.fragmentActivity).setDrawPageType(1, true);
                    }
                }
                return;
            default:
                this.fragment.deleteRemind.dismiss();
                this.fragment.deleteRecord(picId);
                return;
        }
    }
}
