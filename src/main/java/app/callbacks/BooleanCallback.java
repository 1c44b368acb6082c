/*
 * Listener whose invoke casts the given object to DrmSession and pauses that session.
 */
package app.callbacks;

import events.DrmEvents;

public final class BooleanCallback implements DrmEvents.DrmEventListener {
    public BooleanCallback(DrmSession.EventInfo eventInfo, boolean flag) {
    }

    @Override
    public final void invoke(Object s) {
        ((DrmSession) s).pause();
    }
}
