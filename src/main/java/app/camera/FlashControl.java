/*
 * Controls the camera torch and publishes its state as LiveData with the values 0 (off) and 1
 * (on). The constructor checks for a flash unit once and registers a result listener with the
 * camera control. enableTorch rejects the request when there is no flash unit or the camera is
 * inactive. Otherwise it applies the torch setting and keeps the caller's completer as the single
 * pending one.
 */
package app.camera;

import androidx.lifecycle.MutableLiveData;

import app.camera2.CameraStateException;
import app.drm.MainThreadChecker;
import compat.FlashUnitChecker;
import dispatch.DeviceIdHelper;
import futures.CallbackFutures;

public final class FlashControl {
    public final ActivityToastRunnable cameraControl;
    public final boolean hasFlashUnit;
    public final MutableLiveData<Integer> torchState;
    /**
     * At most one completer is pending; a newer enableTorch call fails the previous one with an
     * exception.
     */
    public CallbackFutures.ObserverEntryRef<Void> pendingCompleter;
    public boolean torchEnabled;
    /**
     * While this is false, enableTorch resets the published state to 0 and fails the request
     * without touching the torch.
     */
    public boolean cameraActive;

    public FlashControl(ActivityToastRunnable cameraControl, DeviceIdHelper characteristics) {
        this.cameraControl = cameraControl;
        this.hasFlashUnit = FlashUnitChecker.check(new ListenerAdapter(1, characteristics));
        this.torchState = new MutableLiveData<>(0);
        this.cameraControl.addResultListener(new FlashResultListener(this));
    }

    public final void enableTorch(CallbackFutures.ObserverEntryRef<Void> completer, boolean enabled) {
        if (!this.hasFlashUnit) {
            if (completer != null) {
                completer.setException(new IllegalStateException("No flash unit"));
            }

        } else if (!this.cameraActive) {
            Integer state = 0;
            // LiveData.setValue may only be called on the main thread, so other threads use
            // postValue instead.
            if (MainThreadChecker.isMainThread()) {
                this.torchState.setValue(state);
            } else {
                this.torchState.postValue(state);
            }

            if (completer != null) {
                completer.setException(new CameraStateException("Camera is not active."));
            }

        } else {
            this.torchEnabled = enabled;
            this.cameraControl.setTorch(enabled);
            Integer state = enabled ? 1 : 0;
            if (MainThreadChecker.isMainThread()) {
                this.torchState.setValue(state);
            } else {
                this.torchState.postValue(state);
            }

            // The earlier completer is failed before it is replaced, so its caller learns it was
            // superseded rather than waiting indefinitely.
            if (this.pendingCompleter != null) {
                this.pendingCompleter.setException(new CameraStateException("There is a new enableTorch being set"));
            }

            this.pendingCompleter = completer;
        }
    }
}
