/*
 * Runs on the UI thread after a finished download and sets the callback's video to the downloaded
 * state in the adapter, the counterpart of HideDownloadingRunnable.
 */
package com.prilabex.deepstorypostai.ui.fragments;

public final class ShowDownloadedRunnable implements Runnable {

    public final DownloadCallback callback;

    public ShowDownloadedRunnable(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        DownloadCallback download = this.callback;
        download.fragment.videoAdapter.updateDownloadState(download.video, true);
    }
}
