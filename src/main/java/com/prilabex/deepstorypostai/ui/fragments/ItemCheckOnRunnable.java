package com.prilabex.deepstorypostai.ui.fragments;

/**
 * Marks the entity's download as succeeded in the adapter; posted from onTrack.
 */
public final class ItemCheckOnRunnable implements Runnable {

    public final VideoSaveCallback callback;

    public ItemCheckOnRunnable(VideoSaveCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.fragment.videoAdapter.setDownloadResult(callback.entity, true);
    }
}
