/*
 * Posted to the UI thread to pass a progress value from a video download to the fragment's adapter
 * for that callback's video.
 */
package com.prilabex.deepstorypostai.ui.fragments;

public final class NotifyItemChangedRunnable implements Runnable {
    public final VideoSaveCallback callback;
    public final int i;

    public NotifyItemChangedRunnable(VideoSaveCallback callback, int i) {
        this.callback = callback;
        this.i = i;
    }

    @Override
    public void run() {
        callback.fragment.adapter.updateDownloadProgress(callback.video, this.i);
    }
}
