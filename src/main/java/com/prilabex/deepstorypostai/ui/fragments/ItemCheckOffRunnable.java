/*
 * Runs on the UI thread to set a false download result for the callback's entity in the fragment's
 * adapter. The save callback's onStart posts it.
 */
package com.prilabex.deepstorypostai.ui.fragments;

public final class ItemCheckOffRunnable implements Runnable {

    public final VideoListFragment3.VideoSaveCallback callback;

    public ItemCheckOffRunnable(VideoListFragment3.VideoSaveCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.fragment.videoAdapter.setDownloadResult(callback.entity, false);
    }
}
