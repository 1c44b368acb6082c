/*
 * Forwards every DRM event to the session's flag-changed handler; the constructor keeps none of
 * its arguments.
 */
package app.callbacks;

import events.DrmEvents;

public final class VoidCallback implements DrmEvents.DrmEventListener {
    @Override
    public void invoke(Object instance) {
        DrmSession s = (DrmSession) instance;
        s.onFlagChanged();
    }

    public VoidCallback(DrmSession.SessionBuilder clsProvider, boolean unused) {
    }
}
