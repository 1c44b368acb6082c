/*
 * Keeps camera sessions in three insertion-ordered sets (capturing, closing, opening) that share
 * one monitor, lock, and closes them when the camera device closes, disconnects or fails. The
 * nested SessionStateCallback is the device state callback. On disconnect or error it first hands
 * a copy of the opening and capturing sessions to executor, then clears every set and closes the
 * copied sessions. closeEarlierSessions builds the same capturing-then-opening list and closes
 * every session ahead of the one it is given.
 */
package app.camera;

import android.hardware.camera2.CameraDevice;

import androidx.activity.k_2;

import threading.CameraExecutor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.concurrent.Executor;

public final class CameraSessionTracker {

    /**
     * Guards all three sets; every read or clear of them in this class happens inside a
     * synchronized block on this object.
     */
    public final Object lock = new Object();
    public final LinkedHashSet capturingSessions = new LinkedHashSet();
    public final LinkedHashSet closingSessions = new LinkedHashSet();
    public final LinkedHashSet openingSessions = new LinkedHashSet();
    public final Executor executor;
    public final SessionStateCallback stateCallback;

    public final class SessionStateCallback extends CameraDevice.StateCallback {
        public static final int ID = 0;

        public SessionStateCallback() {
        }

        /** Closes every tracked session and forgets all of them. */
        public final void finishSessions() {
            ArrayList arrayList;
            synchronized (CameraSessionTracker.this.lock) {
                CameraSessionTracker cameraSessionTracker = CameraSessionTracker.this;
                // These inner blocks take the monitor already held by this thread; Java monitors
                // are re-entrant, so they do not block.
                synchronized (cameraSessionTracker.lock) {
                    // The list holds capturing sessions first, then opening sessions; closing
                    // sessions are cleared below but never closed here.
                    arrayList = new ArrayList();
                    ArrayList arrayList2;
                    synchronized (cameraSessionTracker.lock) {
                        arrayList2 = new ArrayList(cameraSessionTracker.capturingSessions);
                    }
                    arrayList.addAll(arrayList2);
                    ArrayList arrayList3;
                    synchronized (cameraSessionTracker.lock) {
                        arrayList3 = new ArrayList(cameraSessionTracker.openingSessions);
                    }
                    arrayList.addAll(arrayList3);
                }
                // Clearing happens under the same outer lock as the copy, so no other thread
                // holding lock sees the sets between the two steps.
                CameraSessionTracker.this.openingSessions.clear();
                CameraSessionTracker.this.capturingSessions.clear();
                CameraSessionTracker.this.closingSessions.clear();
            }
            // Each close() runs after the lock is released, so other threads are not held on lock
            // while sessions shut down.
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                ((CameraSession) it.next()).close();
            }
        }

        @Override
        public final void onClosed(CameraDevice cameraDevice) {
            finishSessions();
        }

        @Override
        public final void onDisconnected(CameraDevice cameraDevice) {
            // Disconnect and error notify the sessions before closing them, while onClosed only
            // closes them.
            notifySessions();
            finishSessions();
        }

        @Override
        public final void onError(CameraDevice cameraDevice, int i) {
            notifySessions();
            finishSessions();
        }

        @Override
        public final void onOpened(CameraDevice cameraDevice) {
        }

        public final void notifySessions() {
            // A LinkedHashSet keeps insertion order and keeps one entry for a session found in
            // both sets.
            LinkedHashSet linkedHashSet = new LinkedHashSet();
            synchronized (CameraSessionTracker.this.lock) {
                linkedHashSet.addAll(CameraSessionTracker.this.openingSessions);
                linkedHashSet.addAll(CameraSessionTracker.this.capturingSessions);
            }
            // Only the copy is handed to executor, so later changes to the tracked sets do not
            // alter what it receives.
            CameraSessionTracker.this.executor.execute(new k_2(2, linkedHashSet));
        }
    }

    public CameraSessionTracker(CameraExecutor executor) {
        this.executor = executor;
        this.stateCallback = new SessionStateCallback();
    }

    /** Closes the tracked sessions that come before the given one. */
    public final void closeEarlierSessions(CameraSession cameraSession) {
        ArrayList arrayList;
        synchronized (this.lock) {
            arrayList = new ArrayList();
            ArrayList arrayList2;
            synchronized (this.lock) {
                arrayList2 = new ArrayList(this.capturingSessions);
            }
            arrayList.addAll(arrayList2);
            ArrayList arrayList3;
            synchronized (this.lock) {
                arrayList3 = new ArrayList(this.openingSessions);
            }
            arrayList.addAll(arrayList3);
        }
        // Sessions are compared by identity and stay in the sets after closing. Example: with
        // capturing {A, B} and opening {C}, passing C closes A and B, passing A closes none, and
        // passing an untracked session closes all three.
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            CameraSession cameraSession2 = (CameraSession) it.next();
            if (cameraSession2 == cameraSession) {
                return;
            }
            cameraSession2.close();
        }
    }
}
