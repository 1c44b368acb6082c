/*
 * Forwards a DRM event to a session as a pair of track calls chosen by kind: 0 enables then
 * attaches, and any other kind disables then detaches.
 */
package app.callbacks;

import events.DrmEvents;

public final class DualActionCallback implements DrmEvents.DrmEventListener {
    public final int kind;

    /**
     * Only kind is kept; the entity and builder arguments are not stored.
     */
    public DualActionCallback(int kind, Object entity, DrmSession.SessionBuilder kit) {
        this.kind = kind;
    }

    @Override
    public void invoke(Object argument) {
        switch (kind) {
            case 0: {
                DrmSession s = (DrmSession) argument;
                s.onTrackEnabled();
                s.onTrackAttached();
                break;
            }
            default: {
                DrmSession s = (DrmSession) argument;
                s.onTrackDisabled();
                s.onTrackDetached();
                break;
            }
        }
    }
}
