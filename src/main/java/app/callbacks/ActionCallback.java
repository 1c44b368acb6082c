/*
 * Dispatches a DRM event to a session by a fixed kind: kind 0 calls its size-changed handler, and
 * every other kind calls its size-reported handler.
 */
package app.callbacks;

import events.DrmEvents;

public final class ActionCallback implements DrmEvents.DrmEventListener {
    public final int kind;

    public ActionCallback(DrmSession.SessionBuilder clsProvider, int unused, int kind) {
        this.kind = kind;
    }

    @Override
    public void invoke(Object argument) {
        // An argument that is not a DrmSession fails here with a ClassCastException.
        DrmSession session = (DrmSession) argument;
        switch (kind) {
            case 0:
                session.onSizeChanged();
                break;
            default:
                session.onSizeReported();
                break;
        }
    }
}
