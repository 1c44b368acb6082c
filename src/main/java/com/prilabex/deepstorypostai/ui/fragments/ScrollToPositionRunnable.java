/*
 * Carries one download progress value and, on the UI thread, hands it with the callback's video to
 * the adapter's updateDownloadProgress; it does not scroll the list.
 */
package com.prilabex.deepstorypostai.ui.fragments;

public final class ScrollToPositionRunnable implements Runnable {

    public final DownloadCallback callback;
    /**
     * Captured at construction, so each post carries the value from its own onProgress call.
     */
    public final int progress;

    public ScrollToPositionRunnable(DownloadCallback callback, int progress) {
        this.callback = callback;
        this.progress = progress;
    }

    @Override
    public final void run() {
        DownloadCallback download = this.callback;
        download.fragment.videoAdapter.updateDownloadProgress(download.video, this.progress);
    }
}
