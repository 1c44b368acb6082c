/*
 * Runnable that passes one history entity to the adapter's updateItem, reaching the adapter
 * through the fragment held by the given TaskCallback, so an update can be queued as a single
 * task.
 */
package com.prilabex.libaipicmosaic.fragment;

import com.prilabex.libaipicmosaic.entities.MellaZoMosaicHistoryEntity;

public final class EntityRunnable implements Runnable {
    public final TaskCallback callback;
    public final MellaZoMosaicHistoryEntity entity;

    public EntityRunnable(TaskCallback taskCallback, MellaZoMosaicHistoryEntity mellaZoMosaicHistoryEntity) {
        this.callback = taskCallback;
        this.entity = mellaZoMosaicHistoryEntity;
    }

    @Override
    public final void run() {
        this.callback.fragment.adapter.updateItem(this.entity);
    }
}
