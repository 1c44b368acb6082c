package camera.preview;

import app.callbacks.DrmSession;

import android.util.Size;
import android.view.View;

import androidx.camera.view.PreviewView;
import androidx.camera.view.PreviewView$a;

import app.activity.AppBootstrap;

import app.camera2.CameraRequest;
import app.camera2.DeferrableSurface;

import camerainternal.InternalCamera;

import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.baselib.pop.PopDeleteRemind;
import com.prilabex.deepstorypostai.ui.fragments.VideoListFragment2;

import events.DrmEvents;

import app.drm.DrmUtils;

/**
 * One handler serves several callbacks, and each callback casts the three fields to its own types.
 */
public final class PreviewDispatcher implements CameraRequest.TransformationInfoListener, DrmEvents.DrmEventListener, PopDeleteRemind.DeleteCallback {
    public final Object previewListener;
    public final Object cameraInfo;
    public final Object surfaceRequest;

    public PreviewDispatcher(Object obj, Object obj2, Object obj3) {
        this.previewListener = obj;
        this.cameraInfo = obj2;
        this.surfaceRequest = obj3;
    }

    @Override
    public void onTransformationInfoUpdate(CameraRequest.TransformationInfo info) {
        boolean z;
        PreviewView$a surfaceProvider = (PreviewView$a) this.previewListener;
        InternalCamera camera = (InternalCamera) this.cameraInfo;
        CameraRequest cameraRequest = (CameraRequest) this.surfaceRequest;
        DeferrableSurface.debug("PreviewView", "Preview transformation info updated. " + info);
        Integer num = camera.getCameraInfo().getLensFacing();
        // An unknown lens facing is handled the same as a facing value of 0.
        if (num == null) {
            DeferrableSurface.warn("PreviewView", "The lens facing is null, probably an external.");
            z = true;
        } else {
            z = num.intValue() == 0;
        }
        androidx.camera.view.b_2 transformation = surfaceProvider.this$0.c;
        Size size = cameraRequest.resolution;
        DeferrableSurface.debug("PreviewTransform", "Transformation info set: " + info + " " + size + " " + z);
        // Every transformation field is written before a() recomputes the preview, so a() sees the
        // new crop, rotation, size and facing.
        transformation.b = info.getCropRect();
        transformation.c = info.getRotationDegrees();
        transformation.e = info.getTargetRotation();
        transformation.a_6 = size;
        transformation.f = z;
        transformation.g = info.hasCameraTransform();
        transformation.d = info.getSensorToBufferTransform();
        // With a known target rotation, d is set only when the current implementation is a d_2. A
        // target rotation of -1 always sets d.
        if (info.getTargetRotation() != -1) {
            PreviewView previewView = surfaceProvider.this$0;
            androidx.camera.view.c_2 implementation = previewView.b_4;
            if (implementation == null || !(implementation instanceof androidx.camera.view.d_2)) {
                previewView.d = false;
            } else {
                surfaceProvider.this$0.d = true;
            }
        } else {
            surfaceProvider.this$0.d = true;
        }
        surfaceProvider.this$0.a();
    }

    /**
     * Deletes the task, shows the videoDelete message, dismisses the history popup if present, and
     * hides the preview (8 is View.GONE) when the anchor is the preview item.
     */
    @Override
    public void onConfirm() {
        VideoListFragment2 fragment = (VideoListFragment2) this.previewListener;
        VideoDetailEntity videoDetailEntity = (VideoDetailEntity) this.cameraInfo;
        View view = (View) this.surfaceRequest;
        fragment.videoViewModel.deleteTask(videoDetailEntity.taskId);
        DrmUtils.showAppMessage(videoDetailEntity.title, DrmUtils.toStringBuilder("&title="), AppBootstrap.app, "videoDelete");
        if (fragment.historyPopup != null) {
            fragment.historyPopup.f();
        }
        if (view == fragment.binding.previewItem) {
            fragment.binding.previewLayout.setVisibility(8);
        }
    }

    @Override
    public void invoke(Object obj) {
        ((DrmSession) obj).onSessionReleased();
    }
}
