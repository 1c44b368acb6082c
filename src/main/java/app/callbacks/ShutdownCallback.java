/*
 * Listener whose invoke casts the object to DrmSession and calls clear, then flush, then finish on
 * that session.
 */
package app.callbacks;

import events.DrmEvents;

public final class ShutdownCallback implements DrmEvents.DrmEventListener {
    public ShutdownCallback(DrmSession.EventInfo eventInfo, String name, long firstTime, long secondTime) {
    }

    @Override
    public final void invoke(Object session) {
        DrmSession drmSession = (DrmSession)session;
        drmSession.clear();
        drmSession.flush();
        drmSession.finish();
    }
}
