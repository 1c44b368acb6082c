/*
 * Posted on the UI thread by ActivityResultHandler to reload page 1 of the fragment's history.
 */
package com.prilabex.libaipicsing.ui.fragment;

public final class ReloadRunnable implements Runnable {
    public final ActivityResultHandler host;
    public ReloadRunnable(ActivityResultHandler handler) {
        this.host = handler;
    }
    @Override
    public final void run() {
        host.fragment.viewModel.loadSingTaskHistory(1, "");
    }
}
