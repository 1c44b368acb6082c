/*
 * Wraps a platform capture callback in the CaptureCallbackBase type. The constructor rejects null
 * with a NullPointerException, so the final captureCallback field is never null.
 */
package app.camera;

import android.hardware.camera2.CameraCaptureSession;

import cameraimpl.CaptureCallbackBase;

public final class CaptureCallbackWrapper extends CaptureCallbackBase {
    public final CameraCaptureSession.CaptureCallback captureCallback;

    public CaptureCallbackWrapper(CameraCaptureSession.CaptureCallback captureCallback) {
        if (captureCallback == null) {
            throw new NullPointerException("captureCallback is null");
        }
        this.captureCallback = captureCallback;
    }
}
