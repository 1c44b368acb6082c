/*
 * Chooses which capture-session implementation backs the camera's session operations. The Builder
 * collects the handler, session tracker, both quirk sets and the two executors, and decides once
 * in its constructor whether any session-related quirk applies. build then creates either the
 * quirk-aware session or the base session from the same collaborators. The factory exposes the
 * chosen session only through the SessionOps interface, which the base session class implements.
 */
package app.camera;

import android.hardware.camera2.CameraDevice;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import app.camera.executor.HandlerScheduledExecutor;
import app.camera.executor.SerialExecutor;
import app.camera.impl.DeferredSurface;
import app.camera.impl.QuirkSet;
import app.camera.params.SessionConfig;
import app.camera.quirks.CameraCloseQuirk;
import app.camera.quirks.CameraSessionQuirk;
import app.camera.quirks.DeviceSessionQuirk;
import app.camera.quirks.DeviceSurfaceQuirk;
import app.camera.workaround.SessionWorkaround;
import app.concurrent.AsyncResult;

public final class SessionFactory {
    /**
     * Set once from the built session; callers open, start and stop sessions only through this
     * interface.
     */
    public final SessionOps sessionOps;

    public interface SessionOps {
        AsyncResult<Void> openCaptureSession(CameraDevice cameraDevice, SessionConfig sessionConfig, List<DeferredSurface> surfaces);

        boolean stop();

        AsyncResult startWithSurfaces(ArrayList surfaces);
    }

    public static final class Builder {
        public final Executor executor;
        public final ScheduledExecutorService scheduledExecutor;
        public final Handler handler;
        public final CameraSessionTracker sessionTracker;
        public final QuirkSet cameraQuirks;
        public final QuirkSet deviceQuirks;
        /**
         * Computed once in the constructor, so every build call on one Builder yields the same
         * session type.
         */
        public final boolean useQuirkSession;

        public Builder(Handler handler, CameraSessionTracker sessionTracker, QuirkSet cameraQuirks, QuirkSet deviceQuirks, SerialExecutor executor, HandlerScheduledExecutor scheduledExecutor) {
            this.executor = executor;
            this.scheduledExecutor = scheduledExecutor;
            this.handler = handler;
            this.sessionTracker = sessionTracker;
            this.cameraQuirks = cameraQuirks;
            this.deviceQuirks = deviceQuirks;
            // Because the condition short-circuits, the SessionWorkaround below is constructed
            // only when none of these three quirk classes is present.
            boolean hasSessionQuirk = deviceQuirks.contains(DeviceSessionQuirk.class) || cameraQuirks.contains(CameraSessionQuirk.class) || cameraQuirks.contains(CameraCloseQuirk.class);
            // the quirk-aware session is used whenever any of these device or camera quirks applies
            this.useQuirkSession = hasSessionQuirk || new SessionWorkaround(cameraQuirks).required || deviceQuirks.get(DeviceSurfaceQuirk.class) != null;
        }

        public final SessionFactory build() {
            CaptureSessionBase captureSession;
            if (this.useQuirkSession) {
                captureSession = new QuirkCaptureSession(this.handler, this.sessionTracker, this.cameraQuirks, this.deviceQuirks, this.executor, this.scheduledExecutor);
            } else {
                captureSession = new CaptureSessionBase(this.sessionTracker, this.executor, this.scheduledExecutor, this.handler);
            }
            // Each build creates a fresh session object, and the factory keeps no other state.
            return new SessionFactory(captureSession);
        }
    }

    public SessionFactory(CaptureSessionBase captureSession) {
        this.sessionOps = captureSession;
    }
}
