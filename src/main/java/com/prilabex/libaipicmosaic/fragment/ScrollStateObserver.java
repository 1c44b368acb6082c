/*
 * Reacts to the TaskViewModel's scrollBottom signal. It acts only when the fragment is resumed,
 * the value is true, the grid's looper queue is idle and edit mode is off. It then posts an
 * ActionRunnable2 built with this observer to the RecyclerView.
 */
package com.prilabex.libaipicmosaic.fragment;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.prilabex.deepstorypostai.ui.ActionRunnable2;

public final class ScrollStateObserver implements Observer {
    public final MellaZoMosaicHistoryFragment fragment;

    public ScrollStateObserver(MellaZoMosaicHistoryFragment mellaZoMosaicHistoryFragment) {
        this.fragment = mellaZoMosaicHistoryFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        Boolean bool = (Boolean) obj;
        // The idle check means a signal that arrives while the grid's looper still has pending
        // messages is dropped rather than queued.
        if (!this.fragment.isResumed() || !bool.booleanValue() || !((RecyclerView) this.fragment.binding.leftContainer).getHandler().getLooper().getQueue().isIdle() || this.fragment.adapter.isEditMode) {
            return;
        }
        ((RecyclerView) this.fragment.binding.leftContainer).post(new ActionRunnable2(22, this));
    }
}
