/*
 * When run, hides the play screen's toolbar, but only if the activity's toolsVisible flag is set.
 * Running it while the toolbar is already hidden does nothing.
 */
package zaltarel.ui;

import com.prilabex.libpicdance.ui.MellaZoDancePlayActivity;

/**
 * PlayResumeRunnable —— 隐藏工具栏。
 *
 * 仅在工具栏可见时隐藏。
 */
public final class PlayResumeRunnable implements Runnable {
    public final MellaZoDancePlayActivity activity;

    public PlayResumeRunnable(MellaZoDancePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.toolsVisible) {
            activity.hideToolbar();
        }
    }
}
