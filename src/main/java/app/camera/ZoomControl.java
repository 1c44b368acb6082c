/*
 * Sets up zoom for a camera and exposes the current zoom as LiveData. The constructor picks a
 * ZoomImpl strategy: ZoomImplApi30 when running on API 30 or above and the device reports
 * CONTROL_ZOOM_RATIO_RANGE, otherwise ZoomStateProvider. The min and max ratios from the strategy
 * seed a ZoomRatioRange, whose computed linear zoom goes into the initial ImmutableZoomState.
 * Every capture result from the camera control is forwarded to the chosen strategy through the
 * registered listener.
 */
package app.camera;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Build;
import android.util.Range;

import androidx.lifecycle.MutableLiveData;

import app.camera2.DeferrableSurface;
import dispatch.DeviceIdHelper;
import options.RequestOptions;
import state.ImmutableZoomState;

public final class ZoomControl {
    public final ActivityToastRunnable mCameraControl;
    public final ZoomImpl zoomImpl;
    public final ZoomRatioRange zoomState;
    public final MutableLiveData<Object> zoomStateLiveData;
    public boolean zoomEnabled = false;
    /**
     * Each result is passed to zoomImpl, and the listener returns false whatever the result,
     * unlike AfLockCheck, which returns true on a match.
     */
    public ActivityToastRunnable.CaptureListener captureListener = new ActivityToastRunnable.CaptureListener() {
        @Override
        public final boolean onCaptureResult(TotalCaptureResult result) {
            ZoomControl.this.zoomImpl.onCaptureResult(result);
            return false;
        }
    };

    public ZoomControl(ActivityToastRunnable cameraControl, DeviceIdHelper characteristics) {
        this.mCameraControl = cameraControl;
        boolean hasZoomRatioRange = false;
        if (Build.VERSION.SDK_INT >= 30) {
            Range zoomRatioRange = null;

            try {
                zoomRatioRange = (Range) characteristics.getCharacteristic(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE);
            } catch (AssertionError e) {
                DeferrableSurface.logWarning("ZoomControl", "AssertionError, fail to get camera characteristic.", e);
            }

            if (zoomRatioRange != null) {
                hasZoomRatioRange = true;
            }
        }

        if (hasZoomRatioRange) {
            this.zoomImpl = new ZoomImplApi30(characteristics);
        } else {
            this.zoomImpl = new ZoomStateProvider(characteristics);
        }

        float minZoomRatio;
        float maxZoomRatio;
        // ZoomRatioRange takes the maximum first and the minimum second. The same two values are
        // captured here for the LiveData snapshot below.
        this.zoomState = new ZoomRatioRange(maxZoomRatio = this.zoomImpl.getMaxZoomRatio(), minZoomRatio = this.zoomImpl.getMinZoomRatio());
        // The linear zoom must be computed before the snapshot reads linearZoom.
        this.zoomState.computeLinearZoom();
        this.zoomStateLiveData = new MutableLiveData<>(new ImmutableZoomState(this.zoomState.zoomRatio, minZoomRatio, maxZoomRatio, this.zoomState.linearZoom));
        cameraControl.addResultListener(this.captureListener);
    }

    /**
     * Both strategies implement this interface, so the rest of the class does not depend on which
     * API level was detected.
     */
    public interface ZoomImpl {
        void addRequestOption(RequestOptions.Builder builder);

        float getMaxZoomRatio();

        float getMinZoomRatio();

        void onCaptureResult(TotalCaptureResult result);

        void resetZoom();
    }
}
