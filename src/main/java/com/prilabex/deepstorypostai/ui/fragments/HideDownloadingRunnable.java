/*
 * Runs on the UI thread to clear one video's downloading state, by calling the adapter's
 * updateDownloadState with false.
 */
package com.prilabex.deepstorypostai.ui.fragments;

public final class HideDownloadingRunnable implements Runnable {

    public final DownloadCallback callback;

    public HideDownloadingRunnable(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        DownloadCallback download = this.callback;
        download.fragment.videoAdapter.updateDownloadState(download.video, false);
    }
}
