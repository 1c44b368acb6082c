/*
 * Watches capture results for a FlashControl and completes its pending completer once a result's
 * request shows the torch state it is waiting for. It then clears the completer so later results
 * do nothing.
 */
package app.camera;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

public final class FlashResultListener implements ActivityToastRunnable.CaptureListener {
    public final FlashControl state;

    public FlashResultListener(FlashControl flashControl) {
        this.state = flashControl;
    }

    @Override // app.camera.ActivityToastRunnable.CaptureListener
    public final boolean onCaptureResult(TotalCaptureResult totalCaptureResult) {
        FlashControl flashControl = this.state;
        // Results that arrive with no pending completer are ignored.
        if (flashControl.pendingCompleter != null) {
            // FLASH_MODE 2 is the torch mode; a missing key counts as torch off.
            Integer num = totalCaptureResult.getRequest().get(CaptureRequest.FLASH_MODE);
            // Completes the pending request once the torch state in the result matches the wanted one.
            if ((num != null && num.intValue() == 2) == flashControl.torchEnabled) {
                flashControl.pendingCompleter.complete(null);
                flashControl.pendingCompleter = null;
            }
        }
        return false;
    }
}
