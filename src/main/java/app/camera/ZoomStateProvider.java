/*
 * Derives the zoom range from static characteristics only. The minimum is fixed at 1.0 and the
 * maximum is read from the max digital zoom key. Request options, capture results and reset do
 * nothing.
 */
package app.camera;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.TotalCaptureResult;

import app.camera.compat.CharacteristicsCompat;
import options.RequestOptions;

// Zoom limited to the camera's maximum digital zoom; keeps no per-request state.
public final class ZoomStateProvider implements ZoomControl.ZoomImpl {
    public final CharacteristicsCompat characteristics;

    public ZoomStateProvider(CharacteristicsCompat characteristics) {
        this.characteristics = characteristics;
    }

    @Override
    public final void addRequestOption(RequestOptions.Builder builder) {
    }

    @Override
    public final float getMaxZoomRatio() {
        Float f = this.characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
        // A missing key or a value below 1.0 falls back to 1.0, which keeps max at least min. For
        // example, 4.0 is returned as 4.0 and 0.5 becomes 1.0.
        if (f == null || f.floatValue() < 1.0f) {
            return 1.0f;
        }
        return f.floatValue();
    }

    @Override
    public final float getMinZoomRatio() {
        return 1.0f;
    }

    @Override
    public final void onCaptureResult(TotalCaptureResult totalCaptureResult) {
    }

    @Override
    public final void resetZoom() {
    }
}
