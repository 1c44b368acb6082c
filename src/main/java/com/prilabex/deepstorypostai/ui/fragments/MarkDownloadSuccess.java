/*
 * Runnable posted to the UI thread after a finished download; marks the callback's item as
 * succeeded in the fragment's adapter.
 */
package com.prilabex.deepstorypostai.ui.fragments;

public final class MarkDownloadSuccess implements Runnable {

    public final SaveVideoCallback callback;

    public MarkDownloadSuccess(SaveVideoCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.fragment.videoAdapter.setDownloadResult(callback.entity, true);
    }
}
