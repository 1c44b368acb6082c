/*
 * Forwards each page event emitted by the view model's shareItem LiveData to the history
 * fragment's handleAction, which drops it while the fragment is not visible.
 */
package com.prilabex.libaipicsing.ui.fragment;

import sytevo.PageEventCode;

import androidx.lifecycle.Observer;

public final class ActionObserver implements Observer {
    public final CalnoVikHistoryFragment fragment;
    public ActionObserver(CalnoVikHistoryFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onChanged(Object event) {
        PageEventCode pageEventCode = (PageEventCode) event;
        CalnoVikHistoryFragment fragment = this.fragment;
        int i = CalnoVikHistoryFragment.PAGE_FROM_NONE;
        fragment.handleAction(pageEventCode);
    }
}
