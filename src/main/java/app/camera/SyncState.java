/*
 * Holds a counter starting at zero beside a dedicated lock object.
 */
package app.camera;

public final class SyncState {
    public int count = 0;
    public final Object lock = new Object();
}
