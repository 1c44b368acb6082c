/*
 * Forwards a DRM event to a session as position-reported, then position-changed; none of the
 * constructor arguments is stored.
 */
package app.callbacks;

import events.DrmEvents;

public final class PlayerStateCallback implements DrmEvents.DrmEventListener {
    public PlayerStateCallback(int value, androidx.media3.common.Player.PositionInfo first,
                               androidx.media3.common.Player.PositionInfo second, DrmSession.SessionBuilder builder) {
    }

    @Override
    public void invoke(Object argument) {
        DrmSession session = (DrmSession) argument;
        session.onPositionReported();
        session.onPositionChanged();
    }
}
