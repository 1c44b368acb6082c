package events;

import androidx.media3.common.FlagSet;
import androidx.media3.common.util.ListenerSet;

/**
 * The events that a listener set sends to each of its listeners.
 */
public final class DrmEvents {

    private DrmEvents() {
    }

    /**
     * One event, invoked once on each listener.
     */
    public interface DrmEventListener extends ListenerSet.Event<Object> {
    }

    /**
     * Called on a listener after all events of one iteration, with the flags of those events.
     */
    public interface CompletionListener {
        void onCompleted(Object listener, FlagSet flags);
    }

    /**
     * Called on a listener when the events of one iteration have been sent.
     */
    public interface FinishedListener {
        void onTracksChanged(Object listener, FlagSet flags);
    }
}
