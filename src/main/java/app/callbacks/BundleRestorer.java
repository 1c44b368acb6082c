/*
 * Acts as a DRM event listener, a bundle-restoring factory and a bitmap-save callback, with the
 * single kind field choosing the behaviour. As a listener it calls the session's error-reported
 * handler for kind 0 and its error-raised handler for any other kind. c rebuilds a media value
 * from a bundle. onSaved records a home-tab action whatever the kind.
 */
package app.callbacks;

import android.os.Bundle;

import androidx.media3.common.HeartRating;
import androidx.media3.common.PercentageRating;
import androidx.media3.common.Rating;
import androidx.media3.common.text.Cue;
import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import com.prilabex.baselib.utils.ActionRecorder;
import com.prilabex.baselib.utils.FileUtils;

import sytevo.HomeTab;
import events.DrmEvents;

public final class BundleRestorer
        implements DrmEvents.DrmEventListener,
        FileUtils.BitmapSaveCallback {

    /**
     * Fixed at construction and read two ways: the event switch tests only 0, while c tests 2 to
     * 6. For example, kind 5 makes invoke call the error-raised handler and makes c restore track
     * groups.
     */
    public final int kind;

    public BundleRestorer(int kind) {
        this.kind = kind;
    }

    public BundleRestorer(DrmSession.SessionBuilder builder, Exception error, int kind) {
        this.kind = kind;
    }

    @Override
    public void invoke(Object argument) {
        DrmSession session = (DrmSession) argument;
        switch (kind) {
            case 0:
                session.onErrorReported();
                break;
            default:
                session.onErrorRaised();
                break;
        }
    }

    /**
     * Restores the value of the given kind from a bundle: a heart rating (2), a percentage rating
     * (3), a rating of the stored type (4), track groups (5), a cue (6), or track selector
     * parameters (every other kind).
     */
    public Object c(Bundle bundle) {
        switch (kind) {
            case 2:
                return HeartRating.fromBundle(bundle);
            case 3:
                return PercentageRating.fromBundle(bundle);
            case 4:
                return Rating.fromBundle(bundle);
            case 5:
                return TrackGroupArray.fromBundle(bundle);
            case 6:
                return Cue.fromBundle(bundle);
            default:
                return DefaultTrackSelector.Parameters.fromBundle(bundle);
        }
    }

    @Override
    public void onSaved(String path) {
        // The saved path is not consulted; every call records the same AI_PERSON tab id.
        ActionRecorder.getInstance().record(HomeTab.AI_PERSON.id);
    }


}
