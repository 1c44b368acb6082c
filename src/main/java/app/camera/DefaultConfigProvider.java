/*
 * Builds the default configuration for one use case: createConfig fills a mutable builder with a
 * default session config and a default capture config, each with a request template chosen from
 * the capture type and the frame-rate argument, plus unpackers, the display rotation, a preview
 * resolution for previews and a zero-shutter-lag opt-out for video and stream sharing, then
 * returns the builder wrapped as an OptionsBundle. The DisplayHelper obtained at construction
 * supplies the preview size and rotation on each call.
 */
package app.camera;

import android.content.Context;
import android.util.ArrayMap;
import android.util.Range;
import android.util.Size;

import cameracore.CaptureConfig;
import cameracore.Config;
import cameracore.ConfigFactory;
import cameracore.ConfigOption;
import cameracore.ConfigOptions;
import cameracore.MutableConfig;
import cameracore.MutableTagBundle;
import cameracore.OptionsBundle;
import cameracore.OutputConfig;
import cameracore.SessionConfig;
import cameracore.StreamDefaults;
import cameracore.TagBundle;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;

public final class DefaultConfigProvider implements ConfigFactory {

    /**
     * Read on every createConfig call for the preview size and the current display rotation.
     */
    public final DisplayHelper cameraManager;

    public DefaultConfigProvider(Context context) {
        this.cameraManager = DisplayHelper.getInstance(context);
    }

    @Override
    public final Config createConfig(ConfigFactory.CaptureType useCaseId, int targetFrameRate) {
        MutableConfig builder = MutableConfig.create();

        // Default session config
        LinkedHashSet sessionSurfaces = new LinkedHashSet<>();
        HashSet sessionCaptureSurfaces = new HashSet<>();
        MutableConfig sessionOptions = MutableConfig.create();
        Range<Integer> sessionFrameRange = StreamDefaults.UNSPECIFIED_RANGE;
        ArrayList sessionCaptureCallbacks = new ArrayList<>();
        TagBundle sessionTags = MutableTagBundle.create();
        ArrayList deviceCallbacks = new ArrayList<>();
        ArrayList stateCallbacks = new ArrayList<>();
        ArrayList errorListeners = new ArrayList<>();
        ArrayList cameraCallbacks = new ArrayList<>();
        // The switch cases below test the number this table holds for the enum's ordinal, not the
        // ordinal itself, so the case labels 1 to 3 follow the table's ordering.
        int[] switchMap = SwitchMaps.$SwitchMap$cameracore$ConfigFactory$CaptureType;
        int sessionTemplate;
        // Session template: table value 1 with targetFrameRate 2 gives 5; value 1 with any other
        // rate falls through to the default and gives 1; values 2 and 3 give 3; anything else
        // gives 1.
        switch (switchMap[useCaseId.ordinal()]) {
            case 1:
                if (targetFrameRate == 2) {
                    sessionTemplate = 5;
                    break;
                }
                // falls through
            default:
                sessionTemplate = 1;
                break;
            case 2:
            case 3:
                sessionTemplate = 3;
                break;
        }
        ConfigOption sessionConfigOption = ConfigOptions.DEFAULT_SESSION_CONFIG;
        // Every collection copied here was just created empty, so the default session config
        // carries no surfaces or callbacks.
        ArrayList surfaceList = new ArrayList<>(sessionSurfaces);
        ArrayList deviceCallbackList = new ArrayList<>(deviceCallbacks);
        ArrayList stateCallbackList = new ArrayList<>(stateCallbacks);
        ArrayList cameraCallbackList = new ArrayList<>(cameraCallbacks);
        ArrayList errorListenerList = new ArrayList<>(errorListeners);
        Object templateOption = CaptureConfig.TEMPLATE_OPTION;
        ArrayList captureSurfaceList = new ArrayList<>(sessionCaptureSurfaces);
        OptionsBundle sessionBundle = OptionsBundle.from(sessionOptions);
        ArrayList sessionCallbackList = new ArrayList<>(sessionCaptureCallbacks);
        TagBundle emptySessionTags = TagBundle.EMPTY;
        // Tags are copied key by key into a new ArrayMap, so the TagBundle is built from a
        // separate map, not from the mutable bundle itself.
        ArrayMap sessionTagMap = new ArrayMap<>();
        for (String key : sessionTags.keys()) {
            sessionTagMap.put(key, sessionTags.getTag(key));
        }
        TagBundle sessionTagBundle = new TagBundle(sessionTagMap);
        CaptureConfig sessionCaptureConfig = new CaptureConfig(captureSurfaceList, sessionBundle, sessionTemplate,
                sessionFrameRange, sessionCallbackList, false, sessionTagBundle, null);
        builder.insertOption(sessionConfigOption, new SessionConfig(surfaceList, deviceCallbackList, stateCallbackList,
                cameraCallbackList, errorListenerList, sessionCaptureConfig, null));
        builder.insertOption(ConfigOptions.SESSION_CONFIG_UNPACKER, SessionUnpacker.INSTANCE);

        // Default capture config
        HashSet captureSurfaces = new HashSet<>();
        MutableConfig captureOptions = MutableConfig.create();
        Range<Integer> captureFrameRange = StreamDefaults.UNSPECIFIED_RANGE;
        ArrayList captureCallbacks = new ArrayList<>();
        TagBundle captureTags = MutableTagBundle.create();
        int captureTypeIndex = switchMap[useCaseId.ordinal()];
        // The capture template differs from the session one: value 1 starts from 2 and only
        // becomes 5 when targetFrameRate is 2, so value 1 at rate 0 gives session template 1 but
        // capture template 2; values 2 and 3 give 3; anything else gives 1.
        int captureTemplate = 2;
        switch (captureTypeIndex) {
            case 1:
                if (targetFrameRate == 2) {
                    captureTemplate = 5;
                }
                break;
            case 2:
            case 3:
                captureTemplate = 3;
                break;
            default:
                captureTemplate = 1;
                break;
        }
        ConfigOption captureConfigOption = ConfigOptions.DEFAULT_CAPTURE_CONFIG;
        ArrayList captureSurfaceCopy = new ArrayList<>(captureSurfaces);
        OptionsBundle captureBundle = OptionsBundle.from(captureOptions);
        ArrayList captureCallbackList = new ArrayList<>(captureCallbacks);
        TagBundle emptyCaptureTags = TagBundle.EMPTY;
        ArrayMap captureTagMap = new ArrayMap<>();
        for (String key : captureTags.keys()) {
            captureTagMap.put(key, captureTags.getTag(key));
        }
        TagBundle captureTagBundle = new TagBundle(captureTagMap);
        builder.insertOption(captureConfigOption, new CaptureConfig(captureSurfaceCopy, captureBundle, captureTemplate,
                captureFrameRange, captureCallbackList, false, captureTagBundle, null));

        // Image capture gets its own capture-config unpacker; every other use case shares
        // CaptureUnpacker.
        builder.insertOption(
                ConfigOptions.CAPTURE_CONFIG_UNPACKER,
                (useCaseId == ConfigFactory.CaptureType.IMAGE_CAPTURE)
                        ? HistoryZLVideoFragment.INSTANCE
                        : CaptureUnpacker.INSTANCE);

        // Default target resolution for previews
        if (useCaseId == ConfigFactory.CaptureType.PREVIEW) {
            // Only previews get a default target resolution; other use cases leave the option
            // unset.
            Size previewSize = cameraManager.getPreviewSize();
            builder.insertOption(OutputConfig.TARGET_RESOLUTION, previewSize);
        }

        // Default target rotation
        int targetRotation = cameraManager.getDisplay(true).getRotation();
        // Rotation is read from the display at call time, so a config created before the device
        // turns keeps the old value.
        builder.insertOption(OutputConfig.TARGET_ROTATION, targetRotation);

        // Video capture and stream sharing switch zero-shutter-lag off; other types leave the
        // option absent rather than false.
        if (useCaseId == ConfigFactory.CaptureType.VIDEO_CAPTURE ||
                useCaseId == ConfigFactory.CaptureType.STREAM_SHARING) {
            builder.insertOption(ConfigOptions.ZSL_DISABLED, Boolean.TRUE);
        }

        return OptionsBundle.from(builder);
    }
}
