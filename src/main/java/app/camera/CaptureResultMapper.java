/*
 * Passes each capture result to the delegate's h and returns what it gives, first setting the
 * delegate's f to c_2.j when j0_2.b accepts the stored session id and the result.
 */
package app.camera;

import android.hardware.camera2.TotalCaptureResult;

public final class CaptureResultMapper implements c0.a_2 {
    public final j0_2.c_2 delegate;
    public final int sessionId;

    public CaptureResultMapper(j0_2.c_2 delegate, int sessionId) {
        this.delegate = delegate;
        this.sessionId = sessionId;
    }

    @Override
    public final qa.a_2 apply(Object obj) {
        j0_2.c_2 pipeline = delegate;
        int id = sessionId;
        TotalCaptureResult result = (TotalCaptureResult) obj;
        if (j0_2.b(id, result)) {
            pipeline.f = j0_2.c_2.j;
        }
        return pipeline.h.a(result);
    }
}
