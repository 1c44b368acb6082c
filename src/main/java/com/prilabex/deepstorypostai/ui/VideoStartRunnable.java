/*
 * Seeks the schedule screen's video to the given progress, pauses playback and refreshes the time
 * text. If anything in that path throws, the clip strip is stopped and scrolled back by the
 * distance it has moved, the first-frame image is shown again, and the time text is still
 * refreshed.
 */
package com.prilabex.deepstorypostai.ui;

import android.view.View;
import com.prilabex.baselib.widgets.AiBoxVideoClipView;

public final class VideoStartRunnable implements Runnable {
    public final AiVideoScheduleActivity activity;
    public final float progress;

    public VideoStartRunnable(AiVideoScheduleActivity activity, float progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public final void run() {
        AiVideoScheduleActivity activity = this.activity;
        float f = this.progress;

        int i = AiVideoScheduleActivity.defaultIndex;
        try {
            if (activity.videoView != null) {
                // The offset is stored before seeking, and the float is cut to a whole number for
                // seekToPosition, so 1234.9 becomes 1234.
                activity.seekOffset = f;
                activity.videoView.getImgFirstFrame().setVisibility(View.GONE);
                activity.videoView.seekToPosition((int) f);
                if (activity.loadClipView.getVisibility() == View.VISIBLE) {
                    activity.loadClipView.stop();
                }
            }
            // Playback is paused after the seek even when there is no video view.
            activity.pausePlayback();
            activity.refreshTimeText();
        } catch (Exception e) {
            e.printStackTrace();
            if (activity.videoView != null) {
                activity.clipView.stop();
                AiBoxVideoClipView aiBoxVideoClipView = activity.clipView;
                // Scroll the clip strip back by the distance already scrolled
                float f2 = -(aiBoxVideoClipView.scrolledRatio * aiBoxVideoClipView.contentWidth);
                aiBoxVideoClipView.recyclerView.scrollBy((int) f2, 0);
                // Showing the first frame again covers the video after the seek fails.
                activity.videoView.getImgFirstFrame().setVisibility(View.VISIBLE);
            }
            // The time text is refreshed on both paths so that it matches the state after the
            // attempt.
            activity.refreshTimeText();
        }
    }
}
