/*
 * Runs on the UI thread after an OK activity result and requests page one of the history again,
 * reaching the view model through the ActivityResultListener it holds.
 */
package com.prilabex.libaiperson.fragment;

public final class ReloadRunnable implements Runnable{
    public final ActivityResultListener fragment;

    public ReloadRunnable(ActivityResultListener fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.fragment.viewModel.loadHumanTaskHistory(1,"");
    }
}
