package com.prilabex.deepstorypostai.ui.fragments;

/**
 * Closes the preview and reloads VideoListFragment's list.
 */
public final class VideoPreviewHideTask implements Runnable {
    public final VideoListFragment fragment;

    public VideoPreviewHideTask(VideoListFragment videoListFragment) {
        this.fragment = videoListFragment;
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
