/*
 * Builds one CameraProfileProvider per available camera id and keeps them in providersById, keyed
 * by that id. All providers share one ProfileLookup, which forwards straight to the static
 * CamcorderProfile queries. They also share one manager object, which is the caller's object when
 * it is an o.z_2 and is otherwise created from the context and HandlerSource.get().
 */
package app.camera;

import android.content.Context;
import android.media.CamcorderProfile;

import androidx.core.util.Preconditions;

import java.util.HashMap;
import java.util.Set;

import camerabase.ProfileProviderRegistry;
import support.HandlerSource;

public final class CameraProfileRegistry implements ProfileProviderRegistry {
    public final ProfileLookup profileSource;
    public final HashMap providersById;

    public CameraProfileRegistry(Context context, Object cameraManager, Set<String> availableIds) {
        this.providersById = new HashMap();
        ProfileLookup profileSource = new ProfileLookup() {
            @Override
            public final CamcorderProfile getProfile(int cameraId, int quality) {
                return CamcorderProfile.get(cameraId, quality);
            }

            @Override
            public final boolean hasProfile(int cameraId, int quality) {
                return CamcorderProfile.hasProfile(cameraId, quality);
            }
        };
        Preconditions.checkNotNull(profileSource);
        this.profileSource = profileSource;
        o.z_2 manager;
        if (cameraManager instanceof o.z_2) {
            manager = (o.z_2) cameraManager;
        } else {
            manager = o.z_2.a(context, HandlerSource.get());
        }
        Preconditions.checkNotNull(context);
        // An empty id set leaves the map empty; each id maps to exactly one provider.
        for (String cameraId : availableIds) {
            CameraProfileProvider provider = new CameraProfileProvider(context, cameraId, manager, this.profileSource);
            this.providersById.put(cameraId, provider);
        }
    }
}
