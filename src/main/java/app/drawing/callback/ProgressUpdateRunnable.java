package app.drawing.callback;

import com.prilabex.libimgvideo.ui.AiImgVideoPlayActivity;

/**
 * A UI step posted by the play page (kind 4, when the video is ready): the seek bar learns the
 * video's length.
 */
public final class ProgressUpdateRunnable implements Runnable {
    public final int kind;
    public final long duration;
    public final AiImgVideoPlayActivity activity;

    public ProgressUpdateRunnable(int kind, long duration, AiImgVideoPlayActivity activity) {
        this.kind = kind;
        this.duration = duration;
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.seekBar.setTotalTime(duration);
    }
}
