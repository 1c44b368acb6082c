/*
 * Runnable posted to the UI thread after a failed download; marks the callback's item as failed in
 * the fragment's adapter.
 */
package com.prilabex.deepstorypostai.ui.fragments;

public final class MarkDownloadFail implements Runnable {

    public final SaveVideoCallback callback;

    public MarkDownloadFail(SaveVideoCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.fragment.videoAdapter.setDownloadResult(callback.entity, false);
    }
}
