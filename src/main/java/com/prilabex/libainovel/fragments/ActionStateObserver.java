/*
 * Forwards each value delivered to this LiveData observer to the history fragment's handleAction
 * after casting it to PageEventCode; a value of any other type makes that cast throw
 * ClassCastException.
 */
package com.prilabex.libainovel.fragments;

import androidx.lifecycle.Observer;

import sytevo.PageEventCode;

public final class ActionStateObserver implements Observer {
    public final MixVideoHistoryFragment fragment;

    public ActionStateObserver(MixVideoHistoryFragment mixVideoHistoryFragment) {
        this.fragment = mixVideoHistoryFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        PageEventCode eventCode = (PageEventCode) obj;
        MixVideoHistoryFragment fragment = this.fragment;
        fragment.handleAction(eventCode);
    }
}
