/*
 * Carries one download progress value to the UI thread, where run passes it with the callback's
 * video to the fragment adapter.
 */
package com.prilabex.deepstorypostai.ui.fragments;

public final class DownloadProgressRunnable implements Runnable {
    public final VideoDownloadCallback callback;
    public final int progress;

    public DownloadProgressRunnable(VideoDownloadCallback callback, int progress) {
        this.callback = callback;
        this.progress = progress;
    }

    @Override
    public final void run() {
        callback.fragment.adapter.updateDownloadProgress(callback.video, progress);
    }
}
