package player;

import android.view.View;

import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.libaiperson.ui.DallaVoPlayActivity;

/**
 * While the seek bar is dragged: the fast-progress box shows the time under the finger and how far
 * it is into the video. The player is moved only when the drag ends.
 */
public final class SeekRunnable implements Runnable {
    public final DallaVoPlayActivity activity;
    public final long position;
    public final int kind;

    public SeekRunnable(DallaVoPlayActivity activity, long position, int kind) {
        this.activity = activity;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void run() {
        activity.fastProgressContainer.setVisibility(View.VISIBLE);
        long duration = activity.seekBar.getTotalTime();
        activity.progressBar.setProgress(duration <= 0 ? 0 : (int) (position * 100 / duration));
        activity.titleView.setText(CommonUtils.formatMinutesSeconds(position));
    }
}
