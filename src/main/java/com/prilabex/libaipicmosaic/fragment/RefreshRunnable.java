/*
 * Runnable that ActivityResultListener posts to ask the fragment's view model to reload the first
 * history page.
 */
package com.prilabex.libaipicmosaic.fragment;

public final class RefreshRunnable implements Runnable {
    public final ActivityResultListener fragment;

    public RefreshRunnable(ActivityResultListener listener) {
        this.fragment = listener;
    }

    @Override
    public final void run() {
        this.fragment.fragment.viewModel.loadRedrawList(0, 1);
    }
}
