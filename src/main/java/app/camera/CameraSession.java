/*
 * Declares the camera capture-session contract that the rest of the camera code drives. A session
 * exposes its device, a future that completes with no value, and calls to set a repeating request,
 * send a burst of requests, stop repeating, abort captures and close. Lifecycle events go through
 * StateCallback, whose empty defaults let a listener override only the events it handles.
 */
package app.camera;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.view.Surface;

import compat.CaptureSessionCompat;
import listenable.FutureResult;

import java.util.ArrayList;

public interface CameraSession {

    /** Session lifecycle callbacks; every method does nothing by default. */
    public static abstract class StateCallback {
        /**
         * The active, queue-empty, configured, ready and surface-prepared callbacks receive the
         * implementation type. The closed, configure-failed and session-finished callbacks receive
         * only the interface.
         */
        public void onActive(CaptureSessionImpl sessionImpl) {
        }

        public void onCaptureQueueEmpty(CaptureSessionImpl sessionImpl) {
        }

        public void onClosed(CameraSession cameraSession) {
        }

        public void onConfigureFailed(CameraSession cameraSession) {
        }

        public void onConfigured(CaptureSessionImpl sessionImpl) {
        }

        public void onReady(CaptureSessionImpl sessionImpl) {
        }

        public void onSessionFinished(CameraSession cameraSession) {
        }

        public void onSurfacePrepared(CaptureSessionImpl sessionImpl, Surface surface) {
        }
    }

    CaptureSessionImpl getSessionImpl();

    void abortCaptures();

    void close();

    void stopRepeating();

    CaptureSessionCompat toCaptureSessionCompat();

    CameraDevice getDevice();

    int setRepeatingRequest(CaptureRequest request, CameraCaptureSession.CaptureCallback captureCallback);

    FutureResult<Void> getOpenFuture();

    int captureBurst(ArrayList requests, BurstCaptureCallback callback);
}
