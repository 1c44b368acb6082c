/*
 * Sends the row's entity to ItemActionHandler.onItemClick when tapped, unless the owning adapter
 * is in edit mode or has no actionCallback. Any callback type other than ItemActionHandler fails
 * the cast.
 */
package app.adapter;

import android.view.View;

import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.deepstorypostai.ui.trailer.TrailerListFragment;

public final class TrailerOpenClickListener implements View.OnClickListener {

    public final TrailerHistoryAdapter owner;
    public final VideoDetailEntity entity;

    public TrailerOpenClickListener(TrailerHistoryAdapter owner, VideoDetailEntity entity) {
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public final void onClick(View v) {
        if (owner.inEditMode) {
            return;
        }
        if (owner.actionCallback != null) {
            ((TrailerListFragment.ItemActionHandler) owner.actionCallback).onItemClick(entity);
        }
    }
}
