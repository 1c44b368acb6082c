/*
 * When the value is true, the host is resumed, the recycler view's looper queue is idle and the
 * adapter is not loading, posts a UiActionRunnable built from 8 and this observer onto the
 * recycler view. In every other case it does nothing.
 */
package com.prilabex.libpicdance.ui.fragment;

import androidx.lifecycle.Observer;

import com.prilabex.libaiperson.fragment.UiActionRunnable;

public final class ListIdleObserver implements Observer {
    public final DanceHistoryFragment host;

    public ListIdleObserver(DanceHistoryFragment danceHistoryFragment) {
        host = danceHistoryFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        Boolean booleanValue = (Boolean) obj;
        if (host.isResumed()) {
            if (booleanValue) {
                if (host.binding.recyclerView.getHandler().getLooper().getQueue().isIdle()) {
                    if (!host.adapter.loading) {
                        host.binding.recyclerView.post(new UiActionRunnable(8, this));
                    }
                }
            }
        }
    }
}
