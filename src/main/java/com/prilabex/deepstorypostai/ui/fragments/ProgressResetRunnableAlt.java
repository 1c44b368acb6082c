/*
 * Does the same card close-out for the history video screen. It hides the container, zeroes the
 * progress bar, adds mixingVideo to the adapter, refreshes through the presenter and sends
 * ShowEditBtn through dealEditCommand.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.view.View;

import sytevo.PageEventCode;

public final class ProgressResetRunnableAlt implements Runnable {

    public final HistoryZLVideoFragment fragment;

    public ProgressResetRunnableAlt(HistoryZLVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.binding.container.setVisibility(View.GONE);
        fragment.binding.progressBar.setProgress(0);
        fragment.videoAdapter.addItem(fragment.mixingVideo, true);
        fragment.getPresenter().refresh();
        fragment.dealEditCommand(PageEventCode.ShowEditBtn);
    }
}
