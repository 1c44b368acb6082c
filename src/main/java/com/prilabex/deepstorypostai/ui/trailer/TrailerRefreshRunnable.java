/*
 * Runs on the UI thread when the generating task ends: hides the progress card, adds the finished
 * selectedVideo to the adapter, refreshes the presenter and requests the history again from the
 * start.
 */
package com.prilabex.deepstorypostai.ui.trailer;

import android.view.View;

/**
 * 任务结束后刷新列表的运行类
 */
public final class TrailerRefreshRunnable implements Runnable {
    public final TrailerListFragment fragment;

    public TrailerRefreshRunnable(TrailerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.binding.cardLayout.setVisibility(View.GONE);
        fragment.adapter.addItem(fragment.selectedVideo, true);
        fragment.getPresenter().refresh();
        fragment.trailerViewModel.requestHistory(0, 1);
    }
}
