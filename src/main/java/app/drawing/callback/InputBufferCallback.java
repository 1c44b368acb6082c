/*
 * Handles the future that yields a CaptureController. On success it stamps the current monotonic
 * time in microseconds and marks end of stream before submitting, then watches the termination
 * future with a CodecErrorCallback on the ListenerSet's executor; an acquisition failure reports
 * code 0.
 */
package app.drawing.callback;

import java.util.concurrent.TimeUnit;

public final class InputBufferCallback implements c0.c_2 {
    public final ListenerSet owner;

    public InputBufferCallback(ListenerSet listenerSet) {
        this.owner = listenerSet;
    }

    @Override
    public final void onSuccess(Object obj) {
        CaptureController captureController = (CaptureController) obj;
        captureController.setTimestampUs(TimeUnit.NANOSECONDS.toMicros(System.nanoTime()));
        captureController.markEndOfStream();
        captureController.submit();
        c0.f_2.a(captureController.getTerminationFuture(), new CodecErrorCallback(this), this.owner.executor);
    }

    @Override
    public final void a(Throwable th) {
        this.owner.reportError(0, "Unable to acquire InputBuffer.", th);
    }
}
