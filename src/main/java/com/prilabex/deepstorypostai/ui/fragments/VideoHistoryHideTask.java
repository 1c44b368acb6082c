/*
 * Runnable that hides VideoHistoryFragment's progress container, resets its progress to 0, adds
 * currentVideo to the video adapter and then asks the presenter to refresh.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.view.View;

public final class VideoHistoryHideTask implements Runnable {
    public final VideoHistoryFragment fragment;

    public VideoHistoryHideTask(VideoHistoryFragment videoHistoryFragment) {
        this.fragment = videoHistoryFragment;
    }

    @Override
    public final void run() {
        this.fragment.binding.container.setVisibility(View.GONE);
        this.fragment.binding.progressBar.setProgress(0);
        this.fragment.videoAdapter.addItem(this.fragment.currentVideo, true);
        this.fragment.getPresenter().refresh();
    }
}
