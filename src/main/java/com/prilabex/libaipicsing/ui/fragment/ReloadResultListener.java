/*
 * Video-ready callback for RetryResultObserver; it ignores the path, empty or not, and reloads
 * page 1 of the history.
 */
package com.prilabex.libaipicsing.ui.fragment;

import app.calnovik.CalnoVikTask;

public final class ReloadResultListener implements CalnoVikTask.VideoCallback {
    public final CalnoVikHistoryFragment fragment;
    public ReloadResultListener(CalnoVikHistoryFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onVideoReady(String videoPath) {
        fragment.viewModel.loadSingTaskHistory(1, "");
    }
}
