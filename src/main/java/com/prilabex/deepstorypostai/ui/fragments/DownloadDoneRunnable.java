/*
 * Runs on the UI thread after a download is saved, setting the callback video's download state to
 * true in the fragment adapter.
 */
package com.prilabex.deepstorypostai.ui.fragments;

public final class DownloadDoneRunnable implements Runnable {
    public final VideoDownloadCallback callback;

    public DownloadDoneRunnable(VideoDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.fragment.adapter.updateDownloadState(callback.video, true);
    }
}
