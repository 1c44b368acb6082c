/*
 * Handles a session-configuration error by checking the thread through MainThreadChecker and then
 * closing the SurfaceCloser held by the CommandCallback. Afterwards it clears that field, so a
 * later error finds null and closes nothing twice.
 */
package app.camera2;

import cameracore.CaptureSettings;
import cameracore.SessionConfig;
import cameracore.StreamSettings;
import cameracore.SurfaceCloser;
import app.drm.MainThreadChecker;

public final class ErrorCallback implements SessionConfig.ErrorListener {
    public final CommandCallback callback;

    public ErrorCallback(CommandCallback callback, String name, CaptureSettings captureSettings, StreamSettings streamSettings) {
        this.callback = callback;
    }

    @Override
    public final void onError() {
        CommandCallback commandCallback = callback;
        // getClass is called only to throw a NullPointerException early when callback is null.
        commandCallback.getClass();
        MainThreadChecker.check();
        SurfaceCloser surfaceCloser = commandCallback.surfaceCloser;
        if (surfaceCloser != null) {
            surfaceCloser.close();
            commandCallback.surfaceCloser = null;
        }
    }
}
