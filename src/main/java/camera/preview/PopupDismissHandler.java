package camera.preview;

import app.adapter.TrailerHistoryAdapter;

import android.view.View;

import app.activity.AppBootstrap;

import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.baselib.pop.PopDeleteRemind;
import com.prilabex.deepstorypostai.ui.fragments.VideoHistoryFragment;
import com.prilabex.deepstorypostai.ui.fragments.VideoManageFragment;
import com.prilabex.deepstorypostai.ui.trailer.TrailerListFragment;

import app.drm.DrmUtils;

/**
 * One handler serves several callbacks. The mode chooses the owner's type, and owner, entity and
 * anchor are cast for each callback. The callbacks it also answered for library internals (camera
 * capture futures, media3 DRM events, a transition's cancel signal) are left out: nothing starts
 * them.
 */
public final class PopupDismissHandler implements PopDeleteRemind.DeleteCallback {
    public final int mode;
    public final Object owner;
    public final Object entity;
    public final Object anchor;

    public PopupDismissHandler(Object owner, Object entity, Object anchor, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.entity = entity;
        this.anchor = anchor;
    }

    @Override
    public void onConfirm() {
        // Mode 3 serves VideoHistoryFragment, mode 4 VideoManageFragment, and any other mode
        // TrailerListFragment. Each deletes the task, shows the videoDelete message, dismisses the
        // history popup if present, and hides the preview when the anchor is the preview item.
        switch (this.mode) {
            case 3:
                VideoHistoryFragment fragment = (VideoHistoryFragment) this.owner;
                VideoDetailEntity entity = (VideoDetailEntity) this.entity;
                View anchor = (View) this.anchor;
                fragment.videoViewModel.deleteTask(entity.taskId);
                DrmUtils.showAppMessage(entity.title, DrmUtils.toStringBuilder("&title="), AppBootstrap.app, "videoDelete");
                if (fragment.historyPopup != null) {
                    fragment.historyPopup.dismiss();
                }
                // 8 is View.GONE; the preview is hidden only when the deleted item is the one
                // being previewed.
                if (anchor == fragment.binding.previewItem) {
                    fragment.binding.previewLayout.setVisibility(8);
                    return;
                }
                return;
            case 4:
                VideoManageFragment fragment2 = (VideoManageFragment) this.owner;
                VideoDetailEntity entity2 = (VideoDetailEntity) this.entity;
                View anchor2 = (View) this.anchor;
                fragment2.taskViewModel.deleteTask(entity2.taskId);
                DrmUtils.showAppMessage(entity2.title, DrmUtils.toStringBuilder("&title="), AppBootstrap.app, "videoDelete");
                if (fragment2.historyPopup != null) {
                    fragment2.historyPopup.dismiss();
                }
                if (anchor2 == fragment2.binding.previewItem) {
                    fragment2.binding.previewLayout.setVisibility(8);
                    return;
                }
                return;
            default:
                TrailerListFragment fragment3 = (TrailerListFragment) this.owner;
                VideoDetailEntity entity3 = (VideoDetailEntity) this.entity;
                View anchor3 = (View) this.anchor;
                TrailerHistoryAdapter.TrailerActionCallback itemActionCallback = fragment3.itemActionListener;
                // Without an item action callback, the trailer path deletes nothing, shows nothing
                // and leaves the preview visible.
                if (itemActionCallback != null) {
                    itemActionCallback.fragment.trailerViewModel.deleteTrailerTask(entity3.taskId);
                    DrmUtils.showAppMessage(entity3.title, DrmUtils.toStringBuilder("&title="), AppBootstrap.app, "videoDelete");
                    if (itemActionCallback.fragment.historyPopup != null) {
                        itemActionCallback.fragment.historyPopup.dismiss();
                    }
                    if (anchor3 == fragment3.binding.previewItem) {
                        fragment3.binding.previewLayout.setVisibility(8);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
