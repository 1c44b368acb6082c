/*
 * Starts inactive with a fresh SyncState; the constructor keeps nothing from its argument.
 */
package app.camera;

public final class CaptureState {
    public boolean active = false;
    public final SyncState syncState = new SyncState();

    public CaptureState(ActivityToastRunnable activityToastRunnable) {
    }
}
