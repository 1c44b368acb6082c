/*
 * Handles a click on the success container of a mix video row by passing the entity to the history
 * fragment's saveAndStart.
 */
package app.novel.history;

import android.view.View;

import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.libainovel.fragments.MixVideoHistoryFragment;

public final class MixVideoSuccessClickListener implements View.OnClickListener {
    public final MixVideoHistoryAdapter adapter;
    public final VideoDetailEntity entity;

    public MixVideoSuccessClickListener(MixVideoHistoryAdapter adapter, VideoDetailEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public final void onClick(View view) {
        // The click is ignored in select mode, for rows whose status is not 100, and when no
        // listener is set; the listener must be a MixVideoHistoryFragment or the cast throws.
        if (!this.adapter.selectMode && this.entity.mixTaskStatus == 100 && this.adapter.listener != null) {
            MixVideoHistoryFragment mFragmnet = (MixVideoHistoryFragment) this.adapter.listener;
            mFragmnet.saveAndStart(this.entity);
        }
    }
}
