/*
 * Forwards each PageEventCode emitted by the view model's singItem LiveData to the fragment's
 * handleEvent, which drops it while the fragment is hidden. The value is cast directly, so that
 * LiveData must carry only PageEventCode values.
 */
package com.prilabex.libaiperson.fragment;

import androidx.lifecycle.Observer;

import sytevo.PageEventCode;

public final class EventObserver implements Observer {
    public final DallaVoHistoryFragment fragment;

    public EventObserver(DallaVoHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        PageEventCode event = (PageEventCode) obj;
        DallaVoHistoryFragment personTaskListFragment = this.fragment;
        personTaskListFragment.handleEvent(event);
    }
}
