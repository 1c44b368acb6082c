package com.prilabex.deepstorypostai.ui.fragments;

/**
 * Closes the preview and reloads the history list.
 */
public final class VideoHistoryHideTask implements Runnable {
    public final VideoHistoryFragment fragment;

    public VideoHistoryHideTask(VideoHistoryFragment videoHistoryFragment) {
        this.fragment = videoHistoryFragment;
    }

    @Override
    public final void run() {
        this.fragment.binding.previewLayout.setVisibility(8);
        // The player is stopped after the preview is hidden so playback does not continue off
        // screen.
        this.fragment.binding.videoPlayerView.stop();
        this.fragment.videoAdapter.refreshItem(this.fragment.currentVideo, true);
        // The list is refreshed only after the item is updated.
        this.fragment.getPresenter().refresh();
    }
}
