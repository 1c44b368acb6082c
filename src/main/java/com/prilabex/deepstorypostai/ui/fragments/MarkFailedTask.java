/*
 * Runnable posted to the UI thread that marks the owner's entity as a failed download in the
 * fragment's adapter.
 */
package com.prilabex.deepstorypostai.ui.fragments;

public final class MarkFailedTask implements Runnable {
    public final VideoListFragment2.DownloadCallback owner;

    public MarkFailedTask(VideoListFragment2.DownloadCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.fragment.adapter.setDownloadResult(owner.entity, false);
    }
}
