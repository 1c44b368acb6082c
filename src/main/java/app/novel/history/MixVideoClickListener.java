/*
 * Handles a click on the making overlay of a mix video row by passing the entity to the history
 * fragment's saveAndStart.
 */
package app.novel.history;

import android.view.View;

import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.libainovel.fragments.MixVideoHistoryFragment;

public final class MixVideoClickListener implements View.OnClickListener {

    public final MixVideoHistoryAdapter adapter;
    public final VideoDetailEntity entity;

    public MixVideoClickListener(MixVideoHistoryAdapter adapter, VideoDetailEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public final void onClick(View view) {
        // All three conditions must hold: not in select mode, the mix still being made, and a
        // listener set. The listener must also be a MixVideoHistoryFragment or the cast throws.
        if (!this.adapter.selectMode && this.entity.isMixMaking() && this.adapter.listener != null) {
            MixVideoHistoryFragment mFragmnet = (MixVideoHistoryFragment) this.adapter.listener;
            mFragmnet.saveAndStart(this.entity);
        }

    }
}
