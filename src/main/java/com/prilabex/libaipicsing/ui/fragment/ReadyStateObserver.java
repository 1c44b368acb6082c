/*
 * Reacts to TaskViewModel's scrollBottom flag: when it becomes true while the fragment is visible,
 * the main message queue is idle and the grid is not in edit mode, it posts a DispatchRunnable to
 * the RecyclerView.
 */
package com.prilabex.libaipicsing.ui.fragment;

import app.intro.DispatchRunnable;
import adapters.HistoryAdapter;

import android.os.MessageQueue;

import androidx.lifecycle.Observer;

public final class ReadyStateObserver implements Observer {
    public final CalnoVikHistoryFragment fragment;
    public ReadyStateObserver(CalnoVikHistoryFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onChanged(Object ready) {
        Boolean bool = (Boolean) ready;
        if (fragment.isVisible()) {
            if (bool.booleanValue()) {
                MessageQueue queue = fragment.binding.recyclerView.getHandler().getLooper().getQueue();
                // A busy queue drops the signal rather than deferring it.
                if (queue.isIdle()) {
                    HistoryAdapter historyAdapter = fragment.adapter;
                    if (historyAdapter.editMode) {
                        return;
                    }
                    fragment.binding.recyclerView.post(new DispatchRunnable(17, this));
                }
            }
        }
    }
}
