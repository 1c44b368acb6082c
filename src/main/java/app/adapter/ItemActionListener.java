/*
 * Forwards a tap on the row's cover area to the fragment's item-action handler, passing the row's
 * video. It does this only outside edit mode and only when an action callback is set. The cast
 * assumes the callback is that handler type.
 */
package app.adapter;

import android.view.View;

import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.deepstorypostai.ui.trailer.TrailerListFragment;

public final class ItemActionListener implements View.OnClickListener {
    public final TrailerHistoryAdapter adapter;
    public final VideoDetailEntity entity;

    public ItemActionListener(TrailerHistoryAdapter adapter, VideoDetailEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        if (!adapter.inEditMode && adapter.actionCallback != null) {
            ((TrailerListFragment.ItemActionHandler) adapter.actionCallback).onItemClick(entity);
        }
    }
}
