package app.camera2;

import com.prilabex.baselib.pop.PopTransferTimesTip;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import app.callbacks.DrmSession;
import cameracore.SessionConfig;
import app.drm.ColorUtils2;
import events.DrmEvents;
import futures.FutureAdapter;
import video.StreamUpdateCallback;
import video.VideoTask;
import video.VideoUseCase;

/**
 * One class serves several callbacks: kind picks the branch, and target and argument must be the
 * types that branch casts them to.
 */
public final class StreamCallback implements FutureAdapter.Attacher, DrmEvents.DrmEventListener, PopTransferTimesTip.ReplaceVipListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    public StreamCallback(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final String describe(FutureAdapter.ObserverEntryRef ref) {
        // Kind 0 stores ref for the caller and names it after argument; every other kind attaches
        // a stream-update callback to the session builder.
        switch (kind) {
            case 0: {
                AtomicReference<FutureAdapter.ObserverEntryRef> atomicReference = (AtomicReference) this.target;
                String name = (String) this.argument;
                atomicReference.set(ref);
                return name + "-status";
            }
            default: {
                VideoUseCase videoCapture = (VideoUseCase) this.target;
                SessionConfig.Builder builder = (SessionConfig.Builder) this.argument;
                VideoUseCase.Defaults defaults = VideoUseCase.DEFAULTS;
                videoCapture.getClass();
                // The ref's hash is both the tag value and part of the returned name, so the two
                // can be matched, e.g. hash 255 gives "...streamUpdate[0xff]".
                builder.captureBuilder.tagBundle.tags.put("androidx.camera.video.VideoCapture.streamUpdate", Integer.valueOf(ref.hashCode()));
                // One flag shared by the update callback and the cancel task.
                AtomicBoolean atomicBoolean = new AtomicBoolean(false);
                StreamUpdateCallback updateCallback = new StreamUpdateCallback(atomicBoolean, ref, builder);
                // The cancel task runs on the main executor.
                ref.addCancelListener(new VideoTask(atomicBoolean, builder, updateCallback, 1), ColorUtils2.mainExecutor());
                builder.captureBuilder.addCaptureCallback(updateCallback);
                return String.format("%s[0x%x]", "androidx.camera.video.VideoCapture.streamUpdate", Integer.valueOf(ref.hashCode()));
            }
        }
    }

    @Override
    public final void invoke(Object key) {
        ((DrmSession) key).onEvent();
    }

}
