package app.download;

import android.view.View;

import com.prilabex.libpicdance.ui.MellaZoDancePlayActivity;

/**
 * Posted by the dance play page when the video cannot be loaded: shows its failure page, whose
 * retry button reloads.
 */
public final class PostTask implements Runnable {
    public final int type;
    public final Object target;

    public PostTask(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void run() {
        MellaZoDancePlayActivity activity = (MellaZoDancePlayActivity) target;
        activity.downloadFailedView.setVisibility(View.VISIBLE);
    }
}
