package video;

import android.view.View;

import com.prilabex.deepstorypostai.ui.AiVideoInspirationActivity;

/**
 * The inspiration video page's download result, posted by app.camera.CaptureEventRouter.onResult:
 * the video plays from the downloaded file, or, when the download failed, from the first remote
 * show URL (as onError falls back). onPrepared starts it and hides the loading icon.
 */
public final class ResultPostTask implements Runnable {
    public final AiVideoInspirationActivity activity;
    public final Boolean success;
    public final String path;
    public final int kind;

    public ResultPostTask(AiVideoInspirationActivity activity, Boolean success, String path, int kind) {
        this.activity = activity;
        this.success = success;
        this.path = path;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        if (Boolean.TRUE.equals(success) && path != null && !path.isEmpty()) {
            activity.videoUrl = path;
        } else {
            activity.videoUrl = activity.detailEntity.getResult().getShowList().get(0);
        }
        activity.binding.loadingIcon.setVisibility(View.VISIBLE);
        if (activity.rotationAnimator != null) {
            activity.rotationAnimator.start();
        }
        activity.binding.videoView.setVideoPath(activity.videoUrl);
    }
}
