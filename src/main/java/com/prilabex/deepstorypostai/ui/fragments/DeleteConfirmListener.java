/*
 * Runs when the user confirms a delete in PopDeleteRemind, for one of two fragment types chosen by
 * mode: 0 means the fragment is a VideoListFragment3, and any other value means a
 * VideoHistoryFragment3. Both branches do the same steps on their fragment. Each asks the list
 * view model to delete the entity's task and reports a "videoDelete" message with the title. Each
 * then calls f on the fragment's history popup if one exists, and hides the latest-item layout
 * when the confirmed view is that item.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.app.Application;
import android.view.View;

import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.baselib.pop.PopDeleteRemind;

import app.activity.AppBootstrap;
import app.base.BaseBindFragment;
import app.drm.DrmUtils;
import razerdp.basepopup.BasePopupWindow;

public final class DeleteConfirmListener implements PopDeleteRemind.DeleteCallback {
    /**
     * Chooses which cast onConfirm applies, so it must agree with the fragment passed in; a
     * mismatch throws ClassCastException.
     */
    public final int mode;
    public final BaseBindFragment fragment;
    public final VideoDetailEntity entity;
    public final View view;

    public DeleteConfirmListener(BaseBindFragment baseBindFragment, VideoDetailEntity videoDetailEntity, View view, int i) {
        this.mode = i;
        this.fragment = baseBindFragment;
        this.entity = videoDetailEntity;
        this.view = view;
    }

    @Override // com.prilabex.baselib.pop.PopDeleteRemind.DeleteCallback
    public final void onConfirm() {
        switch (this.mode) {
            case 0:
                VideoListFragment3 videoListFragment3 = (VideoListFragment3) this.fragment;
                VideoDetailEntity videoDetailEntity = this.entity;
                View view = this.view;
                // The task is deleted by taskId through the view model before any UI change, so
                // the popup and layout updates below happen even if the list refreshes later.
                videoListFragment3.listViewModel.deleteTask(videoDetailEntity.taskId);
                Application application = AppBootstrap.app;
                DrmUtils.showAppMessage(videoDetailEntity.title, DrmUtils.toStringBuilder("&title="), application, "videoDelete");
                BasePopupWindow basePopupWindow = videoListFragment3.historyPopup;
                if (basePopupWindow != null) {
                    basePopupWindow.f();
                }
                // Only the separately shown latest item has its container hidden here; any other
                // confirmed view is left as it is.
                if (view == videoListFragment3.binding.latestItem) {
                    videoListFragment3.binding.latestLayout.setVisibility(View.GONE);
                    return;
                }
                return;
            default:
                VideoHistoryFragment3 videoHistoryFragment3 = (VideoHistoryFragment3) this.fragment;
                VideoDetailEntity videoDetailEntity2 = this.entity;
                View view2 = this.view;
                videoHistoryFragment3.listViewModel.deleteTask(videoDetailEntity2.taskId);
                Application application2 = AppBootstrap.app;
                DrmUtils.showAppMessage(videoDetailEntity2.title, DrmUtils.toStringBuilder("&title="), application2, "videoDelete");
                BasePopupWindow basePopupWindow2 = videoHistoryFragment3.historyPopup;
                if (basePopupWindow2 != null) {
                    basePopupWindow2.f();
                }
                if (view2 == videoHistoryFragment3.binding.latestItem) {
                    videoHistoryFragment3.binding.latestLayout.setVisibility(View.GONE);
                    return;
                }
                return;
        }
    }
}
