/*
 * Runnable posted by DallaVoActivityResultCallback; it calls loadDanceTaskHistory(1, "") on the
 * ZaltaRelWorksFragment view model it reaches through owner.owner.
 */
package com.tormetra.libaitrailer.ui;

public final class DallaVoReloadTask implements Runnable {

    public final DallaVoActivityResultCallback owner;

    public DallaVoReloadTask(DallaVoActivityResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.owner.viewModel.loadDanceTaskHistory(1, "");
    }
}
