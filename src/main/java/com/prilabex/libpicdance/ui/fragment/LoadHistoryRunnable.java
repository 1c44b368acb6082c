/*
 * Reloads history page 1, with an empty second argument, on the fragment held by the result
 * callback.
 */
package com.prilabex.libpicdance.ui.fragment;

public final class LoadHistoryRunnable implements Runnable {
    public final ZaltaRelResultCallback host;

    public LoadHistoryRunnable(ZaltaRelResultCallback zaltaRelResultCallback) {
        host = zaltaRelResultCallback;
    }

    @Override
    public final void run() {
        host.host.viewModel.loadDanceTaskHistory(1, "");
    }
}
