/*
 * Closes the in-progress card on the video list screen and moves its video into the list. It hides
 * the card container, resets the progress bar to 0, adds mixingVideo to the adapter, refreshes
 * through the presenter and then issues the ShowEditBtn command.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.view.View;

import sytevo.PageEventCode;

public final class ProgressResetRunnable implements Runnable {

    public final VideoListFragment3 fragment;

    public ProgressResetRunnable(VideoListFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.binding.container.setVisibility(View.GONE);
        fragment.binding.progressBar.setProgress(0);
        fragment.videoAdapter.addItem(fragment.mixingVideo, true);
        fragment.getPresenter().refresh();
        fragment.handleCommand(PageEventCode.ShowEditBtn);
    }
}
