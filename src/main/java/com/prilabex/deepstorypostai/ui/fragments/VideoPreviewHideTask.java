/*
 * Runnable that hides VideoListFragment's progress container, resets its progress to 0, adds
 * makingVideo to the adapter and then asks the presenter to refresh.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.view.View;

public final class VideoPreviewHideTask implements Runnable {
    public final VideoListFragment fragment;

    public VideoPreviewHideTask(VideoListFragment videoListFragment) {
        this.fragment = videoListFragment;
    }

    @Override
    public final void run() {
        this.fragment.binding.container.setVisibility(View.GONE);
        this.fragment.binding.progressBar.setProgress(0);
        this.fragment.adapter.addItem(this.fragment.makingVideo, true);
        this.fragment.getPresenter().refresh();
    }
}
