/*
 * Turns capture callbacks into the outcome of a CallbackFuture: a completed capture resolves it
 * with the result data, a cancelled one fails it with ClosedCameraException, and a failed one
 * fails it with CaptureErrors.FailedException.
 */
package app.camera;

import camerabase.CaptureCallback;
import camerabase.CaptureErrors;
import camerabase.CaptureFailure;
import camerabase.CaptureResultData;
import cameracore.ClosedCameraException;
import futures.CallbackFuture;

public final class CompleterCameraCallback extends CaptureCallback {
    /**
     * Must be assigned before a callback arrives; while it is null, every callback is dropped
     * silently.
     */
    public CallbackFuture.Completer completer;

    @Override
    public final void onCancelled() {
        CallbackFuture.Completer completer = this.completer;
        if (completer != null) {
            completer.setException(new ClosedCameraException("Camera is closed"));
        }
    }

    @Override
    public final void onCompleted(CaptureResultData result) {
        CallbackFuture.Completer completer = this.completer;
        if (completer != null) {
            completer.set(result);
        }
    }

    @Override
    public final void onFailed(CaptureFailure failure) {
        CallbackFuture.Completer completer = this.completer;
        if (completer != null) {
            completer.setException(new CaptureErrors.FailedException());
        }
    }
}
