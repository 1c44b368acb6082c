/*
 * Resets VideoHistoryFragment3 once a video is made: it hides the progress group, sets progress to
 * 0, adds makingVideo to the adapter with the flag true and asks the presenter to refresh.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.view.View;

public final class ResultRefreshRunnable implements Runnable {
    public final VideoHistoryFragment3 owner;

    public ResultRefreshRunnable(final VideoHistoryFragment3 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.binding.group.setVisibility(View.GONE);
        this.owner.binding.progressBar.setProgress(0);
        this.owner.adapter.addItem(this.owner.makingVideo, true);
        this.owner.getPresenter().refresh();
    }
}
