package app.task;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.prilabex.baselib.mgr.VideoManager;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.libpicdance.entities.ZaltaRelHistoryEntity;

/**
 * Loads the cover of a picture-dance work that has neither a local picture nor a style cover: the
 * first frame of its video, read off the main thread and shown in the row's image view on the
 * activity's UI thread. With no video or no frame the view keeps what it showed. kind says which
 * list started it.
 */
public final class DelayedCropRetry implements Runnable {
    public final ZaltaRelHistoryEntity entity;
    public final ImageView imageView;
    public final Activity activity;
    public final int kind;

    public DelayedCropRetry(ZaltaRelHistoryEntity entity, ImageView imageView, Activity activity, int kind) {
        this.entity = entity;
        this.imageView = imageView;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        String videoUrl = entity.videoUrl;
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        VideoManager videoManager = VideoManager.getInstance();
        Bitmap cover = videoUrl.startsWith("http") ? videoManager.loadThumbnail(videoUrl) : videoManager.getThumbnail(videoUrl);
        if (cover != null && activity != null) {
            activity.runOnUiThread(() -> ImageLoader.loadImage(activity, imageView, cover, true));
        }
    }
}
