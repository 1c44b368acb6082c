/*
 * Reacts to page events for the personal center. It toggles the deleteEnabled flag in
 * mainViewModel and leaves edit or select mode when delete results come back.
 */
package com.prilabex.deepstorypostai.ui;

import androidx.lifecycle.Observer;

import sytevo.PageEventCode;

import java.util.Objects;

/** 根据页面事件码更新个人中心的编辑与删除状态。 */
public final class PersonalCenterEventObserver implements Observer {
    public final AiPersonalCenterActivity activity;

    public PersonalCenterEventObserver(AiPersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        PageEventCode pageEventCode = (PageEventCode) obj;
        AiPersonalCenterActivity activity = this.activity;
        Objects.toString(activity.getCurrentFragment());
        Objects.toString(pageEventCode);
        // These are separate ifs, but each one compares against a different constant, so at most
        // one branch runs for each event.
        if (pageEventCode == PageEventCode.DelBtnEnable) {
            activity.mainViewModel.deleteEnabled.setValue(Boolean.TRUE);
        }
        if (pageEventCode == PageEventCode.DelBtnNotEnable) {
            activity.mainViewModel.deleteEnabled.setValue(Boolean.FALSE);
        }
        if (pageEventCode == PageEventCode.DelAllBack) {
            activity.setEditMode(false);
            activity.setSelectMode(false);
            activity.dispatchAction(PageEventCode.CancelEdit);
        }
        // Unlike DelAllBack, this branch leaves select mode as it was and only ends edit mode
        // before it sends CancelEdit.
        if (pageEventCode == PageEventCode.DelItemsBack) {
            activity.setEditMode(false);
            activity.dispatchAction(PageEventCode.CancelEdit);
        }
        if (pageEventCode == PageEventCode.ShowEditBtn) {
            activity.setEditMode(false);
            activity.setSelectMode(true);
        }
        // Switching the video history tab during editing cancels through the cancel button's own
        // click handling.
        if (pageEventCode == PageEventCode.ChangeVideoHistoryTab && activity.editMode) {
            activity.cancelButton.performClick();
        }
    }
}
