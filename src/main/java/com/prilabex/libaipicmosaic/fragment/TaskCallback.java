/*
 * Poll listener that the list observer installs on MosaicTaskPoller; it holds the fragment so
 * EntityRunnable can reach the adapter.
 */
package com.prilabex.libaipicmosaic.fragment;

import daltador.task.MosaicTaskPoller;

public final class TaskCallback implements MosaicTaskPoller.PollListener {
    public final MellaZoMosaicHistoryFragment fragment;

    public TaskCallback(MellaZoMosaicHistoryFragment fragment) {
        this.fragment = fragment;
    }
}
