package app.callbacks;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import app.camera2.impl.BundleCodec;
import app.containers.BasicExtractor;
import app.extractor.ContainerExtractor;
import app.extractor.ExtractorProvider;
import sytevo.HomeTab;
import app.info.InfoSource;
import app.mediautil.BundleUtil;
import app.mediautil.DrmEvents;
import app.mediautil.Preconditions;
import app.tracks.TrackChooser;

import com.google.common.collect.m0_2;
import com.prilabex.baselib.utils.ActionRecorder;
import com.prilabex.baselib.utils.FileUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * One class serves several roles. The mode field chooses the branch taken in onResult, c and
 * invoke.
 */
public final class MultiModeCallback implements DrmEvents.DrmEventListener, androidx.media3.common.d_2.a_2, ExtractorProvider, InfoSource.InfoListener, FileUtils.BitmapSaveCallback {
    public final int mode;

    public MultiModeCallback(int mode) {
        this.mode = mode;
    }

    @Override
    public void onSaved(String path) {
        // Mode 10 ignores the result. Every other mode logs the path and records the AI_PERSON tab
        // action.
        switch (mode) {
            case 10:
                break;
            default:
                Log.e("zzz", "initViewModel: "+path );
                ActionRecorder.getInstance().record(HomeTab.AI_PERSON.id);

        }
    }

    @Override
    public androidx.media3.common.d_2 c(Bundle bundle) {
        switch (mode) {
            case 4:
                // The bundle must carry 2 under key 0.
                Preconditions.checkArgument(bundle.getInt(androidx.media3.common.r_2.b(0), -1) == 2);
                int i = bundle.getInt(androidx.media3.common.r_2.b(1), 5);
                float f = bundle.getFloat(androidx.media3.common.r_2.b(2), -1.0f);
                // -1 marks an absent float, so the single-argument constructor is used. An absent
                // int defaults to 5.
                return f == -1.0f ? new androidx.media3.common.r_2(i) : new androidx.media3.common.r_2(i, f);
            case 5:
                BundleCodec creator = androidx.media3.common.w_2.a_2.c;
                androidx.media3.common.w_2 defaultParameters = androidx.media3.common.w_2.b;
                // The key is "0", because 0 in base 36 prints as "0".
                ArrayList parcelableArrayList = bundle.getParcelableArrayList(Integer.toString(0, 36));
                com.google.common.collect.r_2.b_2 listConstant = com.google.common.collect.r_2.b;
                m0_2 overrides = m0_2.e;
                // Without a stored list, the default overrides stay in use.
                if (parcelableArrayList != null) {
                    overrides = BundleUtil.fromBundleList(creator, parcelableArrayList);
                }
                com.google.common.collect.t_2.a_2 builder = new com.google.common.collect.t_2.a_2<>(4);
                for (int index = 0; index < overrides.d; index++) {
                    androidx.media3.common.w_2.a_2 override = (androidx.media3.common.w_2.a_2) overrides.get(index);
                    // Entries are keyed by override.a.
                    builder.b(override.a, override);
                }
                return new androidx.media3.common.w_2(builder.a());
            default:
                int defaultInt = bundle.getInt(TrackChooser.ChoiceOverride.keyFor(0), -1);
                int[] intArray = bundle.getIntArray(TrackChooser.ChoiceOverride.keyFor(1));
                int defaultInt2 = bundle.getInt(TrackChooser.ChoiceOverride.keyFor(2), -1);
                // Both indices must be present and non-negative.
                Preconditions.checkArgument(defaultInt >= 0 && defaultInt2 >= 0);
                // Forces a NullPointerException when the int array is missing from the bundle.
                intArray.getClass();
                return new TrackChooser.ChoiceOverride(defaultInt, defaultInt2, intArray);
        }
    }

    public ContainerExtractor[] createExtractors(){
        return new ContainerExtractor[]{new BasicExtractor()};
    }

    @Override
    public ContainerExtractor[] createExtractorsFor(Uri uri, Map map) {
        return createExtractors();
    }

    @Override
    public void invoke(Object event) {
        // Mode 0 completes the session. Every other mode cancels it.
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

    /**
     * Always reports the info as unhandled.
     */
    @Override
    public boolean onInfo(int arg0, int arg1, int arg2, int arg3, int arg4) {
        return false;
    }
}
