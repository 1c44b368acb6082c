/*
 * Capture callback that fires once. When a capture completes, it sets the held future reference to
 * null and then unregisters itself from the session, so later captures do not reach it. The
 * session must be an InternalCameraInfo, or the cast fails.
 */
package camera.preview;

import app.camera2.CameraInfoSource;

import camerainternal.CaptureResultInfo;
import camerainternal.InternalCameraInfo;
import camerainternal.SessionCaptureCallback;

import futures.FutureAdapter;

public final class CaptureCallbackWrapper extends SessionCaptureCallback {
    public final FutureAdapter.ObserverEntryRef callback;
    public final CameraInfoSource session;

    public CaptureCallbackWrapper(FutureAdapter.ObserverEntryRef observerEntryRef, CameraInfoSource cameraInfo) {
        this.callback = observerEntryRef;
        this.session = cameraInfo;
    }

    @Override
    public final void onCaptureCompleted(CaptureResultInfo result) {
        this.callback.set(null);
        ((InternalCameraInfo) session).removeSessionCaptureCallback(this);
    }
}
