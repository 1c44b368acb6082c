/*
 * Wraps an android.media.ImageReader as an ImageReaderHandle, and every method holds one shared
 * lock around its reader call. Acquired images are returned as AndroidImageProxy, and a
 * RuntimeException about an uninitialized reader context becomes a null result. setListener and
 * clearListener switch the listening flag that ImageAvailableListener reads under the same lock:
 * false means callbacks post work, and true means they post nothing.
 */
package app.camera2;

import android.media.Image;
import android.media.ImageReader;
import android.view.Surface;

import androidx.camera.core.AndroidImageProxy;
import androidx.camera.core.ImageProxy;

import java.util.concurrent.Executor;

import cameracore.ImageReaderHandle;
import drm.MainThreadHandler;

public final class ImageReaderAdapter implements ImageReaderHandle {
    /**
     * Shared with ImageAvailableListener, which locks it before it reads listening.
     */
    public final Object lock = new Object();
    /**
     * Starts true, so no work is posted until setListener clears it.
     */
    public boolean listening = true;
    public final ImageReader reader;

    public ImageReaderAdapter(ImageReader imageReader) {
        this.reader = imageReader;
    }

    @Override
    public final ImageProxy acquireLatestImage() {
        synchronized (lock) {
            Image image;
            try {
                // Returns the newest queued image and drops older ones, or null when none is
                // queued.
                image = reader.acquireLatestImage();
            } catch (RuntimeException e) {
                // An uninitialized reader context is treated as no image available.
                if (!"ImageReaderContext is not initialized".equals(e.getMessage())) {
                    // Any RuntimeException with another message still reaches the caller.
                    throw e;
                }
                image = null;
            }
            if (image == null) {
                return null;
            }
            return new AndroidImageProxy(image);
        }
    }

    @Override
    public final void clearListener() {
        synchronized (lock) {
            // Set before the Android listener is removed, so a callback already queued on the
            // handler sees true and posts nothing.
            listening = true;
            reader.setOnImageAvailableListener(null, null);
        }
    }

    @Override
    public final void close() {
        synchronized (lock) {
            // Closing under the lock keeps it from overlapping an acquire or a getter on another
            // thread.
            reader.close();
        }
    }

    @Override
    public final int getFormat() {
        synchronized (lock) {
            return reader.getImageFormat();
        }
    }

    @Override
    public final int getHeight() {
        synchronized (lock) {
            return reader.getHeight();
        }
    }

    @Override
    public final int getMaxImages() {
        synchronized (lock) {
            return reader.getMaxImages();
        }
    }

    @Override
    public final Surface getSurface() {
        synchronized (lock) {
            return reader.getSurface();
        }
    }

    @Override
    public final int getWidth() {
        synchronized (lock) {
            return reader.getWidth();
        }
    }

    @Override
    public final void setListener(ImageReaderHandle.OnImageListener listener, Executor executor) {
        synchronized (lock) {
            // Cleared before registering so the first callback from the new listener is passed on.
            // Android callbacks arrive on MainThreadHandler's handler, and the work then moves to
            // the given executor.
            listening = false;
            reader.setOnImageAvailableListener(new ImageAvailableListener(this, executor, listener), MainThreadHandler.get());
        }
    }

    @Override
    public final ImageProxy acquireNextImage() {
        synchronized (lock) {
            Image image;
            try {
                // Takes the oldest queued image rather than the newest; the null and exception
                // handling match acquireLatestImage.
                image = reader.acquireNextImage();
            } catch (RuntimeException e) {
                // An uninitialized reader context is treated as no image available.
                if (!"ImageReaderContext is not initialized".equals(e.getMessage())) {
                    throw e;
                }
                image = null;
            }
            if (image == null) {
                return null;
            }
            return new AndroidImageProxy(image);
        }
    }
}
