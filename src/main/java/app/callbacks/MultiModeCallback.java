/*
 * Listener and bitmap-save callback whose behaviour is chosen by an int mode fixed at
 * construction. After a save, mode 10 does nothing, while any other mode logs the path and records
 * an action through ActionRecorder. As a DRM event listener, mode 0 completes the session and
 * every other mode cancels it. The same mode also picks which type c restores from a Bundle.
 */
package app.callbacks;

import android.os.Bundle;
import android.util.Log;

import androidx.media3.common.StarRating;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.util.BundleCollectionUtil;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import sytevo.HomeTab;
import events.DrmEvents;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.prilabex.baselib.utils.ActionRecorder;
import com.prilabex.baselib.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

public final class MultiModeCallback implements DrmEvents.DrmEventListener, FileUtils.BitmapSaveCallback {
    /**
     * Read by onSaved, c and invoke; being final, it keeps one behaviour for the instance's
     * lifetime.
     */
    public final int mode;

    public MultiModeCallback(int mode) {
        this.mode = mode;
    }

    @Override
    public void onSaved(String path) {
        // Only mode 10 skips both the log line and the recorded action.
        switch (mode) {
            case 10:
                break;
            default:
                Log.e("zzz", "initViewModel: "+path );
                ActionRecorder.getInstance().record(HomeTab.AI_PERSON.id);

        }
    }

    /**
     * Restores the value of the given mode from a bundle: a star rating (mode 4), track selection
     * overrides keyed by their track group (mode 5), or a selection override (every other mode).
     */
    public Object c(Bundle bundle) {
        switch (mode) {
            case 4:
                return StarRating.fromBundle(bundle);
            case 5:
                // The list is read under the key "0" (0 written in base 36). If the list is
                // missing, overrides stays empty and the method returns an empty map.
                ArrayList parcelableArrayList = bundle.getParcelableArrayList(Integer.toString(0, 36));
                List<TrackSelectionOverride> overrides = ImmutableList.of();
                if (parcelableArrayList != null) {
                    overrides = BundleCollectionUtil.fromBundleList(TrackSelectionOverride::fromBundle, parcelableArrayList);
                }
                ImmutableMap.Builder builder = new ImmutableMap.Builder<>();
                for (TrackSelectionOverride override : overrides) {
                    // Entries are keyed by the override's track group.
                    builder.put(override.mediaTrackGroup, override);
                }
                // buildOrThrow throws IllegalArgumentException if two overrides share a track
                // group, rather than keeping one of them.
                return builder.buildOrThrow();
            default:
                return DefaultTrackSelector.SelectionOverride.fromBundle(bundle);
        }
    }

    @Override
    public void invoke(Object event) {
        // Only mode 0 completes; every other mode, including 4, 5 and 10, cancels the session.
        switch (mode) {
            case 0:
                ((DrmSession) event).complete();
                break;
            default:
                ((DrmSession) event).cancel();
                break;
        }
    }

    public MultiModeCallback(DrmSession.EventInfo eventInfo, int mode) {
        this.mode = mode;
    }
}
