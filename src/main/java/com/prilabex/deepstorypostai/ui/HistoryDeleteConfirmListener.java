/*
 * Handles the confirm action of the delete-reminder popup in the history pager. It looks up the
 * fragment on the page at activity.currentPosition and, by that fragment's concrete type, posts
 * PageEventCode.ClickDelBtn to one setter of the shared fragmentViewModel. Each known history
 * fragment type has its own setter. A fragment of any other type falls through to the
 * configService edit-mode listener, whose onClear is called instead.
 */
package com.prilabex.deepstorypostai.ui;

import sytevo.PageEventCode;
import app.base.BaseBindFragment;
import com.prilabex.baselib.mgr.SdServiceManage;
import com.prilabex.baselib.pop.PopDeleteRemind;
import com.prilabex.deepstorypostai.ui.fragments.ProductTabFragment;
import com.prilabex.deepstorypostai.ui.fragments.HistoryZLVideoFragment;
import com.prilabex.deepstorypostai.ui.trailer.TrailerListFragment;
import com.prilabex.libaimusic.ui.fragment.AiMusicHistoryFragment;
import com.prilabex.libaiperson.fragment.DallaVoHistoryFragment;
import com.prilabex.libaipicmosaic.fragment.MellaZoMosaicHistoryFragment;
import com.prilabex.libaipicsing.ui.fragment.CalnoVikHistoryFragment;
import com.prilabex.libaippt.ui.fragment.AiPPTHistoryFragment;
import com.prilabex.libpicdance.ui.fragment.DanceHistoryFragment;
import app.anim.base.EditModeListener;

/** 删除确认回调，根据当前Fragment分发清理事件。 */
public final class HistoryDeleteConfirmListener implements PopDeleteRemind.DeleteCallback {
    public final AiBoxHistoryPagerActivity activity;

    public HistoryDeleteConfirmListener(AiBoxHistoryPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        // If the adapter returns null for this index, no instanceof check matches, so the fallback
        // branch runs.
        BaseBindFragment currentFragment = activity.pagerAdapter.getFragmentAt(activity.currentPosition);
        // The checks run in order and the first matching type wins, so each confirm sends the
        // event to only one setter.
        if (currentFragment instanceof ProductTabFragment) {
            activity.fragmentViewModel.setDanceHistoryItem(PageEventCode.ClickDelBtn);
        } else if (currentFragment instanceof HistoryZLVideoFragment) {
            activity.fragmentViewModel.setRedrawItem(PageEventCode.ClickDelBtn);
        } else if (currentFragment instanceof AiPPTHistoryFragment) {
            activity.fragmentViewModel.setPptItem(PageEventCode.ClickDelBtn);
        } else if (currentFragment instanceof AiMusicHistoryFragment) {
            activity.fragmentViewModel.setHumanItem(PageEventCode.ClickDelBtn);
        } else if (currentFragment instanceof DanceHistoryFragment) {
            activity.fragmentViewModel.setDanceItem(PageEventCode.ClickDelBtn);
        } else if (currentFragment instanceof DallaVoHistoryFragment) {
            activity.fragmentViewModel.setSingItem(PageEventCode.ClickDelBtn);
        } else if (currentFragment instanceof MellaZoMosaicHistoryFragment) {
            activity.fragmentViewModel.setHistoryItem(PageEventCode.ClickDelBtn);
        } else if (currentFragment instanceof CalnoVikHistoryFragment) {
            activity.fragmentViewModel.setShareItem(PageEventCode.ClickDelBtn);
        } else if (currentFragment instanceof TrailerListFragment) {
            activity.fragmentViewModel.setVoiceItem(PageEventCode.ClickDelBtn);
        } else {
            // No listed history fragment matched, so the configService from SdServiceManage is the
            // fallback; nothing happens when it is null.
            EditModeListener editMode = SdServiceManage.getInstance().configService;
            if (editMode != null) {
                editMode.onClear();
            }
        }
    }
}
