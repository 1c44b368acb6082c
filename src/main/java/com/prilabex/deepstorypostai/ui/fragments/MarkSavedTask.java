/*
 * Runnable posted to the UI thread that marks the owner's entity as downloaded in the fragment's
 * adapter.
 */
package com.prilabex.deepstorypostai.ui.fragments;

public final class MarkSavedTask implements Runnable {
    public final VideoListFragment2.DownloadCallback owner;

    public MarkSavedTask(VideoListFragment2.DownloadCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.fragment.adapter.setDownloadResult(owner.entity, true);
    }
}
