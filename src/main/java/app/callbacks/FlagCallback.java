/*
 * Listener whose invoke casts its argument to DrmSession and stops that session.
 */
package app.callbacks;

import events.DrmEvents;

public final class FlagCallback implements DrmEvents.DrmEventListener {
    public FlagCallback(DrmSession.EventInfo eventInfo, boolean flag) {
    }

    @Override
    public final void invoke(Object session) {
        ((DrmSession)session).stop();
    }
}
