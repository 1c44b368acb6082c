/*
 * Bridges one camera capture's callbacks to a single future resolver. Completion resolves it with
 * null. Cancellation and failure fail it with a CaptureError, and the failure message ends with
 * the status name of the failure's reason code.
 */
package app.camera;

import app.callbacks.StartupHelper;
import app.camera.impl.CaptureCallback;
import app.camera.impl.CaptureFailure;
import app.camera.impl.CaptureResultData;
import app.camera2.CaptureError;
import app.drm.DrmUtils;
import app.futures.FutureBridge;

public final class CaptureCallbackAdapter extends CaptureCallback {
    public final FutureBridge.Resolver resolver;

    public CaptureCallbackAdapter(FutureBridge.Resolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public final void onCaptureCancelled() {
        this.resolver.fail(new CaptureError("Capture request is cancelled because camera is closed", null));
    }

    @Override
    public final void onCaptureCompleted(CaptureResultData result) {
        // The result data is not passed on; callers learn only that the capture finished.
        this.resolver.resolve(null);
    }

    @Override
    public final void onCaptureFailed(CaptureFailure failure) {
        StringBuilder s = DrmUtils.toStringBuilder("Capture request failed with reason ");
        s.append(StartupHelper.statusName(failure.reason));
        this.resolver.fail(new CaptureError(s.toString(), null));
    }
}
