/*
 * Reacts to a MediaPlayer finishing playback on one of three screens, chosen by the kind given at
 * construction. Kinds 0 and 1 stop a schedule screen's progress updates and queue a follow-up task
 * 500 ms later. Any other kind resets a slide-video player to its start state. The activity passed
 * in must be of the class its kind casts to, or onCompletion throws ClassCastException.
 */
package com.prilabex.deepstorypostai.ui;

import android.media.MediaPlayer;
import android.view.View;

import app.camera.TaskRunnable;
import com.prilabex.baselib.R;
import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.widgets.AiBoxVideoSeekBar;
import com.prilabex.libaippt.ui.PowerPointPlayVideoActivity;

public final class CompletionHandler implements MediaPlayer.OnCompletionListener {
    public final int kind;
    public final BaseBindActivity activity;

    public CompletionHandler(BaseBindActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        switch (kind) {
            case 0: {
                AiMixVideoScheduleActivity activity = (AiMixVideoScheduleActivity) this.activity;
                // The follow-up is posted before the progress runnable is removed; removal drops
                // only that runnable, so the newly queued task still runs.
                activity.handler.postDelayed(new MixScheduleUiTask(activity, 1), 500);
                activity.handler.removeCallbacks(activity.progressRunnable);
                break;
            }
            case 1: {
                AiVideoScheduleActivity activity = (AiVideoScheduleActivity) this.activity;
                activity.handler.postDelayed(new TaskRunnable(24, activity), 500);
                activity.handler.removeCallbacks(activity.progressTicker);
                break;
            }
            default: {
                PowerPointPlayVideoActivity activity = (PowerPointPlayVideoActivity) this.activity;
                ((AiBoxVideoSeekBar) activity.binding.seekBar).setProgressTime(0L);
                activity.binding.playIcon.setVisibility(View.VISIBLE);
                activity.binding.playIcon.setImageResource(R.mipmap.fullscreen_video_play);
                break;
            }
        }
    }
}
