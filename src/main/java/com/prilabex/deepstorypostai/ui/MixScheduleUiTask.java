/*
 * Applies one of three UI updates to the mix video schedule screen, chosen by scheduleType, and
 * touches the activity's views directly.
 */
package com.prilabex.deepstorypostai.ui;

import android.view.View;

public final class MixScheduleUiTask implements Runnable {
    public final int scheduleType;
    public final AiMixVideoScheduleActivity activity;

    public MixScheduleUiTask(AiMixVideoScheduleActivity activity, int scheduleType) {
        this.scheduleType = scheduleType;
        this.activity = activity;
    }

    @Override
    public final void run() {
        final AiMixVideoScheduleActivity activity = this.activity;
        // Type 0 resets the player area to an empty state: it hides the clip strip, the more
        // button and the bottom bar, disables the controls, shows 00:00 as the duration, and shows
        // the cover and overlay.
        switch (scheduleType) {
            case 0:
                activity.clipView.setVisibility(View.GONE);
                activity.moreButton.setVisibility(View.GONE);
                activity.bottomLayout.setVisibility(View.GONE);
                activity.playPauseButton.setEnabled(false);
                activity.fullscreenButton.setEnabled(false);
                activity.durationText.setText("00:00");
                activity.timeText.setEnabled(false);
                activity.coverView.setVisibility(View.VISIBLE);
                activity.overlayView.setVisibility(View.VISIBLE);
                return;
            // Type 1 refreshes the time display and scrolls the clip strip back to its first item
            // without moving the video.
            case 1:
                activity.updateTimeDisplay();
                activity.clipView.recyclerView.smoothScrollToPosition(0);
                return;
            // Any other value also seeks the video to position 0 before scrolling the clip strip
            // back to the start.
            default:
                activity.updateTimeDisplay();
                activity.videoView.seekToPosition(0);
                activity.clipView.recyclerView.smoothScrollToPosition(0);
        }
    }
}
