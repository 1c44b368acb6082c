/*
 * Bridges Android's ImageReader callback to an ImageReaderHandle listener. Each time the reader
 * reports a new image, a TaskRunnable built from code 3, the adapter and the listener is handed to
 * the executor given at registration. This happens only while the adapter's listening flag is
 * false, read under the adapter's lock, so notifications that arrive after clearListener sets the
 * flag are ignored.
 */
package app.camera2;

import android.media.ImageReader;

import java.util.concurrent.Executor;

import cameracore.ImageReaderHandle;
import dispatch.TaskRunnable;

public final class ImageAvailableListener implements ImageReader.OnImageAvailableListener {
    public final Executor executor;
    public final ImageReaderHandle.OnImageListener listener;
    public final ImageReaderAdapter reader;

    public ImageAvailableListener(ImageReaderAdapter reader, Executor executor, ImageReaderHandle.OnImageListener listener) {
        this.reader = reader;
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onImageAvailable(ImageReader imageReader) {
        ImageReaderAdapter imageReaderAdapter = reader;
        Executor executor = this.executor;
        ImageReaderHandle.OnImageListener listener = this.listener;
        // Taking the lock that setListener and clearListener also take keeps this flag read from
        // interleaving with them.
        synchronized (imageReaderAdapter.lock) {
            if (!imageReaderAdapter.listening) {
                executor.execute(new TaskRunnable(imageReaderAdapter, 3, listener));
            }
        }
    }
}
