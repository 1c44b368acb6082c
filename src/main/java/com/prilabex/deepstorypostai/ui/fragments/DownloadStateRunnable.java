/*
 * Posted from VideoDownloadCallback.onStart; on the UI thread it sets the callback video's
 * download state to false.
 */
package com.prilabex.deepstorypostai.ui.fragments;

public final class DownloadStateRunnable implements Runnable {
    public final VideoDownloadCallback callback;

    public DownloadStateRunnable(VideoDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.fragment.adapter.updateDownloadState(callback.video, false);
    }
}
