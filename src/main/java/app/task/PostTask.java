package app.task;

import android.view.View;

import com.prilabex.libimgvideo.ui.AiImgVideoPlayActivity;

/**
 * A UI step posted by the play page (kind 2, when it reloads after a failed download): the
 * download-failed page is hidden again.
 */
public final class PostTask implements Runnable {
    public final int kind;
    public final AiImgVideoPlayActivity activity;

    public PostTask(int kind, AiImgVideoPlayActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.downloadFailedView.setVisibility(View.GONE);
    }
}
