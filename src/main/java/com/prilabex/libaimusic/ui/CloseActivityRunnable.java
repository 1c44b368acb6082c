/*
 * Runs on the UI thread after a task starts successfully: it sets result -1 (RESULT_OK) with
 * closeType "0" and closes the play screen with its exit animation.
 */
package com.prilabex.libaimusic.ui;

import android.content.Intent;

public final class CloseActivityRunnable implements Runnable {
    public final AiMusicPlayActivity activityRef;

    public CloseActivityRunnable(AiMusicPlayActivity activity) {
        this.activityRef = activity;
    }

    @Override
    public final void run() {
        Intent data = new Intent();
        data.putExtra("closeType", "0");
        activityRef.setResult(-1, data);
        activityRef.closeWithAnimation();
    }
}
