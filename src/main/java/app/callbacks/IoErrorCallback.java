/*
 * Listener built from a load event's info, media data, IOException and canceled flag. Its invoke
 * casts the object to DrmSession and calls fail() on it, throwing ClassCastException for other
 * types.
 */
package app.callbacks;

import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import events.DrmEvents;

import java.io.IOException;

public final class IoErrorCallback implements DrmEvents.DrmEventListener {
    public IoErrorCallback(DrmSession.EventInfo eventInfo, LoadEventInfo loadInfo, MediaLoadData loadData, IOException error, boolean canceled) {
    }

    @Override
    public final void invoke(Object session) {
        ((DrmSession)session).fail();
    }
}
