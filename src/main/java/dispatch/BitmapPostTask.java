package dispatch;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Shows a bitmap that was loaded off the main thread in the image view of a list row. The adapter
 * is the row's owner and kind says which list posted it; every kind shows the bitmap the same way.
 */
public final class BitmapPostTask implements Runnable {
    public final Object adapter;
    public final ImageView imageView;
    public final Bitmap bitmap;
    public final int kind;

    public BitmapPostTask(Object adapter, ImageView imageView, Bitmap bitmap, int kind) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.bitmap = bitmap;
        this.kind = kind;
    }

    @Override
    public final void run() {
        imageView.setImageBitmap(bitmap);
    }
}
