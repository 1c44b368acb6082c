/*
 * Carries one progress value to the UI thread and updates the progress shown for the callback's
 * entity in the fragment's adapter. The save callback posts one of these for each progress event.
 */
package com.prilabex.deepstorypostai.ui.fragments;

public final class ProgressUpdateRunnable implements Runnable {

    public final VideoListFragment3.VideoSaveCallback callback;
    public final int progress;

    public ProgressUpdateRunnable(VideoListFragment3.VideoSaveCallback callback, int progress) {
        this.callback = callback;
        this.progress = progress;
    }

    @Override
    public final void run() {
        callback.fragment.videoAdapter.updateDownloadProgress(callback.entity, progress);
    }
}
