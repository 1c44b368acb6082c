package dispatch;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.prilabex.baselib.entities.trailer.TrailerFrameEntity;
import com.prilabex.baselib.mgr.VideoManager;

/**
 * Loads the cover of a storyboard frame that is a video, off the main thread, and posts it to the
 * frame's image view. A remote video ("http...") is read over the network, any other path as a
 * local file; with no cover the view keeps what it showed. The adapter is the row's owner and kind
 * says which list started it.
 */
public final class IndexedTask implements Runnable {
    public final Object adapter;
    public final TrailerFrameEntity entity;
    public final ImageView imageView;
    public final int kind;

    public IndexedTask(Object adapter, TrailerFrameEntity entity, ImageView imageView, int kind) {
        this.adapter = adapter;
        this.entity = entity;
        this.imageView = imageView;
        this.kind = kind;
    }

    @Override
    public final void run() {
        String url = entity.url;
        if (url == null) {
            return;
        }
        VideoManager videoManager = VideoManager.getInstance();
        Bitmap cover = url.startsWith("http") ? videoManager.loadThumbnail(url) : videoManager.getThumbnail(url);
        if (cover != null) {
            imageView.post(new BitmapPostTask(adapter, imageView, cover, kind));
        }
    }
}
