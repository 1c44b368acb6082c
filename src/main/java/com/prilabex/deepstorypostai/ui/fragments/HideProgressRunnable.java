/*
 * Closes the in-progress card of a VideoHistoryFragment2: it hides the card, zeroes its bar, adds
 * the fragment's makingVideo to the adapter with a true flag and asks the presenter to refresh.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.view.View;

public final class HideProgressRunnable implements Runnable {
    public final VideoHistoryFragment2 fragment;

    public HideProgressRunnable(VideoHistoryFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.binding.container.setVisibility(View.GONE);
        fragment.binding.progressBar.setProgress(0);
        fragment.adapter.addItem(fragment.makingVideo, true);
        fragment.getPresenter().refresh();
    }
}
