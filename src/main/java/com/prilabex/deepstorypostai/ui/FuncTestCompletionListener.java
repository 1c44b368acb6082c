/*
 * When playback finishes, this posts a j_2 task built with 28 and the activity to run 500 ms
 * later, and stops the repeating progressUpdater.
 */
package com.prilabex.deepstorypostai.ui;

import android.media.MediaPlayer;

public final class FuncTestCompletionListener implements MediaPlayer.OnCompletionListener {
    public final AiFuncTestVideoScheduleActivity activity;

    public FuncTestCompletionListener(AiFuncTestVideoScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        this.activity.progressHandler.postDelayed(new androidx.activity.j_2(28, this.activity), 500L);
        // Only progressUpdater is removed from the handler; the j_2 task posted just before is a
        // different Runnable and still runs.
        this.activity.progressHandler.removeCallbacks(this.activity.progressUpdater);
    }
}
