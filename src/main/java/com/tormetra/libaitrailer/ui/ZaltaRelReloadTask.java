/*
 * Runnable posted by ZaltaRelActivityResultCallback; it calls loadSingTaskHistory(1, "") on the
 * CalnoVikWorksFragment view model reached through owner.owner.
 */
package com.tormetra.libaitrailer.ui;

public final class ZaltaRelReloadTask implements Runnable {

    public final ZaltaRelActivityResultCallback owner;

    public ZaltaRelReloadTask(ZaltaRelActivityResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.owner.viewModel.loadSingTaskHistory(1, "");
    }
}
