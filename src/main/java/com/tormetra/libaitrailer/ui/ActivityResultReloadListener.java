/*
 * Reacts to a result from an activity started by the works fragment. Only result code -1
 * (RESULT_OK) triggers a reload, by posting a RefreshRunnable on the UI thread that restarts
 * paging from page 1.
 */
package com.tormetra.libaitrailer.ui;

import androidx.activity.result.ActivityResult;

public final class ActivityResultReloadListener implements androidx.activity.result.ActivityResultCallback {
    public final DallaVoWorksFragment fragment;

    public ActivityResultReloadListener(DallaVoWorksFragment dallaVoWorksFragment) {
        this.fragment = dallaVoWorksFragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        if (((ActivityResult) obj).getResultCode() == -1) {
            this.fragment.fragmentActivity.runOnUiThread(new RefreshRunnable(this));
        }
    }
}
