/*
 * Forwards each value from the view model's historyItem stream to the fragment's handleAction,
 * cast to PageEventCode, so page events share one dispatcher.
 */
package com.prilabex.libaipicmosaic.fragment;

import androidx.lifecycle.Observer;

import sytevo.PageEventCode;

public final class ActionObserver implements Observer {
    public final MellaZoMosaicHistoryFragment fragment;

    public ActionObserver(MellaZoMosaicHistoryFragment mellaZoMosaicHistoryFragment) {
        this.fragment = mellaZoMosaicHistoryFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        this.fragment.handleAction((PageEventCode) obj);
    }
}
