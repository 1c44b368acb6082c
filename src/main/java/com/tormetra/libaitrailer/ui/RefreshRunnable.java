package com.tormetra.libaitrailer.ui;

public final class RefreshRunnable implements Runnable {
    public final ActivityResultReloadListener listener;

    public RefreshRunnable(ActivityResultReloadListener activityResultReloadListener) {
        this.listener = activityResultReloadListener;
    }

    @Override
    public final void run() {
        // Reloads page 1 of the human task history with an empty second argument; paging starts
        // again with it.
        this.listener.fragment.hasMore = true;
        this.listener.fragment.viewModel.loadHumanTaskHistory(1, "");
    }
}
