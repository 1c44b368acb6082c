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
        this.fragment.binding.container.setVisibility(8);
        this.fragment.binding.progressBar.setProgress(0);
        this.fragment.adapter.addItem(this.fragment.makingVideo, true);
        // The list is refreshed only after the item is updated.
        this.fragment.getPresenter().refresh();
    }
}
