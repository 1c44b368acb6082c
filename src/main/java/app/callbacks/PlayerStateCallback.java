package app.callbacks;

import app.util.DrmEvents;

public final class PlayerStateCallback implements DrmEvents.DrmEventListener {
    /**
     * None of the constructor arguments are stored.
     */
    public PlayerStateCallback(int value, androidx.media3.common.p_2.e_2 first,
                               androidx.media3.common.p_2.e_2 second, DrmSession.SessionBuilder builder) {
    }

    @Override
    public void invoke(Object argument) {
        DrmSession session = (DrmSession) argument;
        // Reported is always called before Changed.
        session.onPositionReported();
        session.onPositionChanged();
    }
}
