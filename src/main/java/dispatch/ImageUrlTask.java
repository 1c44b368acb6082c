package dispatch;

import android.widget.ImageView;

import com.prilabex.baselib.utils.ImageLoader;

/**
 * Loads the image at a URL into the image view of a list row, on the thread that runs it. The
 * adapter is the row's owner and kind says which list posted it.
 */
public final class ImageUrlTask implements Runnable {
    public final Object adapter;
    public final ImageView imageView;
    public final String url;
    public final int kind;

    public ImageUrlTask(Object adapter, ImageView imageView, String url, int kind) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.url = url;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ImageLoader.loadImage(imageView.getContext(), imageView, url);
    }
}
