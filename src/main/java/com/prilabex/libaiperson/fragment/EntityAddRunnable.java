/*
 * Appends one history entity to the fragment's adapter via addItem when run. It reaches the
 * fragment through the HistoryTaskListener it was built with, not through its own fragment
 * reference.
 */
package com.prilabex.libaiperson.fragment;

import com.prilabex.libaiperson.entities.DallaVoHistoryItemEntity;

public final class EntityAddRunnable implements Runnable{
    public final HistoryTaskListener owner;
    public final DallaVoHistoryItemEntity entity;

    public EntityAddRunnable(HistoryTaskListener owner, DallaVoHistoryItemEntity entity) {
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public final void run() {
        this.owner.fragment.historyAdapter.addItem(this.entity);
    }
}
