/*
 * Listener whose invoke casts the given object to DrmSession and releases that session; a
 * non-session object throws ClassCastException.
 */
package app.callbacks;

import events.DrmEvents;

public final class IntLongCallback implements DrmEvents.DrmEventListener {
    public IntLongCallback(DrmSession.EventInfo eventInfo, int type, long firstTime, long secondTime) {
    }

    @Override
    public final void invoke(Object session) {
        ((DrmSession)session).release();
    }
}
