/*
 * Carries one download progress value to the UI thread and updates the owner entity's row in the
 * fragment's adapter.
 */
package com.prilabex.deepstorypostai.ui.fragments;

public final class UpdateProgressTask implements Runnable {
    public final VideoListFragment2.DownloadCallback owner;
    public final int progress;

    public UpdateProgressTask(VideoListFragment2.DownloadCallback owner, int progress) {
        this.owner = owner;
        this.progress = progress;
    }

    @Override
    public final void run() {

        owner.fragment.adapter.updateDownloadProgress(owner.entity, progress);
    }
}
