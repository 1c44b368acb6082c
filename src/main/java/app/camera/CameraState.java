/*
 * Records one camera's reprocessing state: the constructor reads the capability list once to set
 * reprocessSupported, sets extensionAvailable from the quirk registry, and creates the bounded
 * result cache, while the other public fields start empty or false and are left for callers to
 * set.
 */
package app.camera;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraMetadata;
import android.media.ImageWriter;

import androidx.camera.core.d_2$a;

import buffer.BoundedQueue;
import cameracore.SurfaceRef;
import dispatch.CharacteristicsReader;
import quirks.QuirkRegistry;
import quirks.ReprocessingQuirk;

/**
 * Holds the reprocessing state of one camera.
 */
public final class CameraState {
    public final CharacteristicsReader characteristics;
    public boolean initialized = false;
    public SurfaceRef config;
    public d_2$a callback;
    public boolean released = false;
    public boolean reprocessSupported = false;
    public boolean extensionAvailable = false;
    public androidx.camera.core.e_2 imageCapture;
    public ImageWriter imageWriter;
    public final BoundedQueue resultCache;

    public CameraState(CharacteristicsReader chars) {
        this.characteristics = chars;

        // Determine reprocessing support from characteristics
        int[] caps = chars.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
        // Starts false, so a null capability array, or one without the private reprocessing value,
        // reports no support; the loop stops at the first match.
        boolean reproc = false;
        if (caps != null) {
            for (int c : caps) {
                if (c == CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_PRIVATE_REPROCESSING) {
                    reproc = true;
                    break;
                }
            }
        }
        this.reprocessSupported = reproc;

        // Set only when the device reports the quirk
        this.extensionAvailable = QuirkRegistry.get(ReprocessingQuirk.class) != null;

        this.resultCache = new BoundedQueue(new DiscardCallback(0));
    }
}
