package app.callbacks;

/**
 * The listener that the playback and DRM events of this package are sent to (see
 * events.DrmEvents.DrmEventListener): each event calls one or more of these notifications.
 */
public interface DrmSession {

    void cancel();

    void clear();

    void close();

    void complete();

    void fail();

    void finish();

    void flush();

    void initialize();

    void notifyClosed();

    void onAcquired();

    void onCountReported();

    void onErrorRaised();

    void onErrorReported();

    void onEvent();

    void onEventsFinished();

    void onFlagChanged();

    void onKeysLoaded();

    void onKeysRestored();

    void onLevelChanged();

    void onLoaded();

    void onPositionChanged();

    void onPositionReported();

    void onReleased();

    void onSelected();

    void onSequenceFinished();

    void onSequenceOpened();

    void onSequenceProcessed();

    void onSequenceStarted();

    void onSequenceUpdated();

    void onSessionAcquired();

    void onSessionReleased();

    void onSessionStateChanged();

    void onSizeChanged();

    void onSizeReported();

    void onStateChanged();

    void onStateCleared();

    void onStateReported();

    void onSwitchApplied();

    void onSwitchChanged();

    void onTrackAttached();

    void onTrackDetached();

    void onTrackDisabled();

    void onTrackEnabled();

    void pause();

    void prepare();

    void release();

    void reload();

    void reset();

    void resume();

    void start();

    void stop();

    /**
     * The time and place in the playback that an event belongs to.
     */
    final class SessionBuilder {
    }

    /**
     * The time of an event, as the events of a session receive it.
     */
    final class EventInfo {
    }

    /**
     * The data that came with a DRM event.
     */
    final class EventData {
    }
}
