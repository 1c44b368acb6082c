/*
 * Reacts to TaskViewModel's scrollBottom flag by posting UiActionRunnable type 0 to the
 * RecyclerView, which measures the distance from the end of the list and may request the next
 * page.
 */
package com.prilabex.libaiperson.fragment;

import androidx.lifecycle.Observer;

public final class IdleScrollObserver implements Observer {
    public final DallaVoHistoryFragment fragment;

    public IdleScrollObserver(DallaVoHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        boolean isIdle = ((Boolean) obj).booleanValue();
        DallaVoHistoryFragment _this = this.fragment;
        // All four conditions must hold: the fragment is visible, the flag is true, the main
        // message queue is idle, and the adapter is not in edit mode. A user selecting rows
        // therefore never triggers paging from here.
        if (_this.isVisible() && isIdle
                && _this.binding.recyclerView.getHandler().getLooper().getQueue().isIdle()
                && !_this.historyAdapter.editMode) {
            _this.binding.recyclerView.post(new UiActionRunnable(0, this));
        }
    }
}
