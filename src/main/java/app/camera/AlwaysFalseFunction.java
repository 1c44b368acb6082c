/*
 * Casts the input to a capture result, ignores it and always returns Boolean.FALSE as the mapped
 * value.
 */
package app.camera;

import android.hardware.camera2.TotalCaptureResult;

import mapping.ResultFunctionBase;

public final class AlwaysFalseFunction implements ResultFunctionBase {
    @Override // mapping.ResultFunctionBase
    public final Object apply(Object obj) {
        TotalCaptureResult totalCaptureResult = (TotalCaptureResult) obj;
        return Boolean.FALSE;
    }
}
