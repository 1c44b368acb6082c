package camera.preview;

import android.view.View;

import app.activity.AppBootstrap;

import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.baselib.pop.PopDeleteRemind;
import com.prilabex.deepstorypostai.ui.fragments.VideoListFragment2;

import app.drm.DrmUtils;

/**
 * One handler serves several callbacks, and each callback casts the three fields to its own types.
 * The callbacks it also answered for library internals (the camera preview view's transformation
 * info, media3 DRM events) are left out: nothing starts them.
 */
public final class PreviewDispatcher implements PopDeleteRemind.DeleteCallback {
    public final Object previewListener;
    public final Object cameraInfo;
    public final Object surfaceRequest;

    public PreviewDispatcher(Object obj, Object obj2, Object obj3) {
        this.previewListener = obj;
        this.cameraInfo = obj2;
        this.surfaceRequest = obj3;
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
            fragment.historyPopup.dismiss();
        }
        if (view == fragment.binding.previewItem) {
            fragment.binding.previewLayout.setVisibility(View.GONE);
        }
    }
}
