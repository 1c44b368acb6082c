/*
 * A self-repeating runnable for the dance play screen. Each run copies the video view's current
 * position to the seek bar, then reposts itself on mainHandler 10 ms later. It keeps going until
 * it is removed from that handler.
 */
package zaltarel.ui;

import com.prilabex.libpicdance.ui.MellaZoDancePlayActivity;

/**
 * PlayProgressUpdater —— 进度条更新器。
 *
 * 每 10ms 将当前播放位置同步到进度条。
 */
public final class PlayProgressUpdater implements Runnable {
    public final MellaZoDancePlayActivity activity;

    public PlayProgressUpdater(MellaZoDancePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        int position = activity.videoView.getCurrentPosition();
        activity.seekBar.setProgressTime(position);
        // The same instance is reposted, so removing this object from mainHandler stops the loop.
        activity.mainHandler.postDelayed(this, 10L);
    }
}
