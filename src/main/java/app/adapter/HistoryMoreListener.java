/*
 * Opens the row's more-actions popup anchored on the tapped view, unless the adapter is in edit
 * mode or has no action callback. The popup is stored on the fragment obtained through the
 * callback, and its dismiss handler is built from that fragment, the row's video and the view.
 */
package app.adapter;

import android.view.View;

import camera.preview.PopupDismissHandler;
import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.deepstorypostai.pop.PopHistoryTools;
import com.prilabex.deepstorypostai.ui.trailer.TrailerListFragment;

public final class HistoryMoreListener implements View.OnClickListener {
    public final TrailerHistoryAdapter adapter;
    public final VideoDetailEntity entity;

    public HistoryMoreListener(TrailerHistoryAdapter adapter, VideoDetailEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        if (!adapter.inEditMode && adapter.actionCallback != null) {
            // The callback is cast to the fragment's handler type, so another
            // TrailerActionCallback implementation would throw ClassCastException here.
            TrailerListFragment fragment = ((TrailerListFragment.ItemActionHandler) adapter.actionCallback).fragment();
            (fragment.historyPopup = new PopHistoryTools(fragment.fragmentActivity, new PopupDismissHandler(fragment, entity, view, 5))).showPopupWindow(view);
        }
    }
}
