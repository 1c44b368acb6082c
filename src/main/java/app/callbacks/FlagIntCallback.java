/*
 * Listener whose invoke casts the target to DrmSession and resumes it; other types throw
 * ClassCastException.
 */
package app.callbacks;

import events.DrmEvents;

public final class FlagIntCallback implements DrmEvents.DrmEventListener {
    public FlagIntCallback(DrmSession.EventInfo eventInfo, boolean flag, int opcode) {
    }

    @Override
    public final void invoke(Object target) {
        ((DrmSession) target).resume();
    }
}
