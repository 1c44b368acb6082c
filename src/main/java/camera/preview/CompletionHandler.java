/*
 * Result callback that clears field e of the held a_2 object on both success and failure. On
 * failure it also unregisters each pending request from the session.
 */
package camera.preview;

import app.camera2.CameraInfoSource;

import camerainternal.InternalCameraInfo;
import camerainternal.SessionCaptureCallback;

import concurrent.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public final class CompletionHandler implements ResultCallback {
    public final androidx.camera.view.a_2 previewView;
    public final List pendingRequests;
    public final CameraInfoSource captureSession;

    public CompletionHandler(final androidx.camera.view.a_2 observer, final ArrayList requests, final InternalCameraInfo cameraInfo) {
        this.previewView = observer;
        this.pendingRequests = requests;
        this.captureSession = cameraInfo;
    }

    @Override
    public void onFailure(Throwable th) {
        this.previewView.e = null;
        List list = this.pendingRequests;
        // An empty list skips the removal loop entirely.
        if (!list.isEmpty()) {
            // Every element must be a SessionCaptureCallback, and the session an
            // InternalCameraInfo, or the casts throw.
            for (Object obj : list) {
                ((InternalCameraInfo) captureSession).removeSessionCaptureCallback((SessionCaptureCallback) obj);
            }
            // Clearing the list means a repeated failure call finds nothing left to remove.
            list.clear();
        }
    }

    @Override
    public void onSuccess(Object obj) {
        this.previewView.e = null;
    }
}
