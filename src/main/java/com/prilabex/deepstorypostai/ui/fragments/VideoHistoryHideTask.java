package com.prilabex.deepstorypostai.ui.fragments;

/**
 * Moves the finished video from the making card into the list (at the top), then reloads from
 * the presenter.
 */
public final class VideoHistoryHideTask implements Runnable {
    public final VideoHistoryFragment fragment;

    public VideoHistoryHideTask(VideoHistoryFragment videoHistoryFragment) {
        this.fragment = videoHistoryFragment;
    }

    @Override
    public final void run() {
        this.fragment.binding.container.setVisibility(8);
        this.fragment.binding.progressBar.setProgress(0);
        this.fragment.videoAdapter.addItem(this.fragment.currentVideo, true);
        // The list is refreshed only after the item is updated.
        this.fragment.getPresenter().refresh();
    }
}
