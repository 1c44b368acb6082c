/*
 * Posted to the UI thread to set the download state of the callback's video to false in the
 * fragment's adapter.
 */
package com.prilabex.deepstorypostai.ui.fragments;

public final class ClearItemCheckedRunnable implements Runnable {

    public final VideoSaveCallback callback;

    public ClearItemCheckedRunnable(VideoSaveCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.adapter.updateDownloadState(callback.video, false);
    }
}
