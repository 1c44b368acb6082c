/*
 * Completes the owning AF controller's pending future once a capture result shows the expected AF
 * mode and the expected timestamp, and reports to the caller whether this result matched.
 */
package app.camera;

import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

import futures.CallbackFutures;

public final class AfLockCheck implements ActivityToastRunnable.CaptureListener {
    public final AfController owner;
    public final int afMode;
    public final long timestamp;

    public AfLockCheck(AfController owner, int afMode, long timestamp) {
        this.owner = owner;
        this.afMode = afMode;
        this.timestamp = timestamp;
    }

    @Override
    public final boolean onCaptureResult(TotalCaptureResult result) {
        AfController controller = this.owner;
        int mode = this.afMode;
        long expectedTimestamp = this.timestamp;
        TotalCaptureResult captured = result;
        boolean matched;
        // Both checks must pass: a result in the right AF mode but for a different request
        // timestamp does not count as a match.
        if ((Integer) captured.get(CaptureResult.CONTROL_AF_MODE) == mode && ActivityToastRunnable.matchesTimestamp(captured, expectedTimestamp)) {
            CallbackFutures.ObserverEntryRef<Void> completer = controller.afCompleter;
            if (completer != null) {
                completer.set(null);
                // The completer is cleared after it is set, so a later matching result finds null
                // and does not complete the same future twice.
                controller.afCompleter = null;
            }

            matched = true;
        } else {
            matched = false;
        }

        return matched;
    }
}
