/*
 * Runnable posted to the UI thread that passes one download progress value for the callback's item
 * on to the fragment's adapter, which updates that item's progress display.
 */
package com.prilabex.deepstorypostai.ui.fragments;

public final class UpdateDownloadProgress implements Runnable {

    public final SaveVideoCallback callback;

    public final int progress;

    public UpdateDownloadProgress(SaveVideoCallback callback, int progress) {
        this.callback = callback;
        this.progress = progress;
    }

    @Override
    public final void run() {
        callback.fragment.videoAdapter.updateDownloadProgress(callback.entity, progress);
    }
}
