package app.callbacks;

import app.loading.LoadData;
import app.loading.LoadInfo;
import app.mediautil.DrmEvents;

import java.io.IOException;

/**
 * The load details and the error are not kept. invoke only marks the session failed.
 */
public final class IoErrorCallback implements DrmEvents.DrmEventListener {
    public IoErrorCallback(DrmSession.EventInfo eventInfo, LoadInfo loadInfo, LoadData loadData, IOException error, boolean canceled) {
    }

    @Override
    public final void invoke(Object session) {
        ((DrmSession)session).fail();
    }
}
