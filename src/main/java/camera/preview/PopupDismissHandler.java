package camera.preview;


import android.view.View;

import app.activity.AppBootstrap;

import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.baselib.pop.PopDeleteRemind;
import com.prilabex.deepstorypostai.ui.trailer.TrailerListFragment;

import app.drm.DrmUtils;

/**
 * One handler serves several callbacks. The mode chooses the owner's type, and owner, entity and
 * anchor are cast for each callback.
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
        // Only TrailerListFragment (mode 5, from the history item's and the making card's more
        // button) hands this class to its popup: the task is deleted, the videoDelete message
        // shown, the history popup dismissed, and the making panel hidden when its own more
        // button (icon2) was the anchor (8 is View.GONE).
        TrailerListFragment fragment = (TrailerListFragment) this.owner;
        VideoDetailEntity entity = (VideoDetailEntity) this.entity;
        View anchor = (View) this.anchor;
        fragment.trailerViewModel.deleteTask(entity.taskId);
        DrmUtils.showAppMessage(entity.title, DrmUtils.toStringBuilder("&title="), AppBootstrap.app, "videoDelete");
        if (fragment.historyPopup != null) {
            fragment.historyPopup.dismiss();
        }
        if (anchor == fragment.binding.icon2) {
            fragment.binding.panel.setVisibility(View.GONE);
        }
    }
}
