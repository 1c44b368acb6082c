package playback;

import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.deepstorypostai.ui.trailer.AiTrailerVideoPlayActivity;

/** While the trailer player's seek bar is dragged: the time shows where the video would go. */
public final class SeekUpdateRunnable implements Runnable {
    public final int kind;
    public final long position;
    public final AiTrailerVideoPlayActivity activity;

    public SeekUpdateRunnable(int kind, long position, AiTrailerVideoPlayActivity activity) {
        this.kind = kind;
        this.position = position;
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.timeView.setText(CommonUtils.formatMinutesSeconds(position) + "/" + CommonUtils.formatMinutesSeconds(activity.videoView.getDuration()));
    }
}
