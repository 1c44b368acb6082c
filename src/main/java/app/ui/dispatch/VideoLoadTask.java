package app.ui.dispatch;

import android.view.View;

import com.prilabex.deepstorypostai.ui.AiMixVideoScheduleActivity;

/**
 * UI step run when a video page's loading ends. Kind 4: the mixed-video schedule query ended
 * without an update (MixVideoTaskManager's onFinished); with loaded false the making state goes
 * and the failed page shows with its error animation, with loaded true the failed page hides.
 */
public final class VideoLoadTask implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean loaded;

    public VideoLoadTask(int kind, Object target, boolean loaded) {
        this.kind = kind;
        this.target = target;
        this.loaded = loaded;
    }

    @Override
    public void run() {
        if (kind == 4) {
            AiMixVideoScheduleActivity activity = (AiMixVideoScheduleActivity) target;
            activity.contentGroup.setVisibility(loaded ? View.VISIBLE : View.GONE);
            activity.viewBinding.failedLayout.setVisibility(loaded ? View.GONE : View.VISIBLE);
            if (loaded) {
                activity.viewBinding.errorAnimation.cancelAnimation();
            } else {
                activity.viewBinding.errorAnimation.playAnimation();
            }
        }
    }
}
