/*
 * Receives the path of a bitmap saved through FileUtils and runs a task on the UI thread of the
 * dance restore activity it holds.
 */
package com.prilabex.baselib.ui;

import com.prilabex.baselib.utils.FileUtils;

public final class DanceRestoreCallback implements FileUtils.BitmapSaveCallback {

    public final MellaZoDanceRestoreActivity activity;

    public DanceRestoreCallback(MellaZoDanceRestoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSaved(String restorePath) {
        activity.runOnUiThread(() -> {
        });
    }
}
