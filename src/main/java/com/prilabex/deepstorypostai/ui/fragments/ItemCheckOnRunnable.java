/*
 * Runs on the UI thread after a finished download to set a true download result for the callback's
 * entity in the fragment's adapter.
 */
package com.prilabex.deepstorypostai.ui.fragments;

public final class ItemCheckOnRunnable implements Runnable {

    public final VideoListFragment3.VideoSaveCallback callback;

    public ItemCheckOnRunnable(VideoListFragment3.VideoSaveCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.fragment.videoAdapter.setDownloadResult(callback.entity, true);
    }
}
