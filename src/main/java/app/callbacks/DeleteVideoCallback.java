/*
 * Binds a history fragment, a video entity and a tapped view. When a delete prompt is confirmed,
 * it removes the video's tasks, shows a delete message and closes the history popup. It also hides
 * the progress container when the tap came from its middle icon. As a DRM listener it runs a
 * session's sequence start, update and finish handlers in that order.
 */
package app.callbacks;

import app.drm.DrmUtils;

import android.app.Application;
import android.view.View;

import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.baselib.pop.PopDeleteRemind;
import com.prilabex.deepstorypostai.ui.fragments.VideoHistoryFragment2;

import app.activity.AppBootstrap;
import app.binding.ConvertProgressBinding;
import events.DrmEvents;

import razerdp.basepopup.BasePopupWindow;

public final class DeleteVideoCallback implements
        DrmEvents.DrmEventListener,
        PopDeleteRemind.DeleteCallback {
    /**
     * The three fields are untyped and cast on use, so a wrong type fails with ClassCastException
     * only when onConfirm runs.
     */
    public final Object host; // => VideoHistoryFragment2
    public final Object item; // => VideoDetailEntity
    public final Object anchor; // => View

    public DeleteVideoCallback(Object host, Object item, Object anchor) {
        this.host = host;
        this.item = item;
        this.anchor = anchor;
    }

    @Override
    public void onConfirm() {
        VideoHistoryFragment2 fragment = (VideoHistoryFragment2) host;
        VideoDetailEntity entity = (VideoDetailEntity) item;
        View iconMid = (View) anchor;

        fragment.videoViewModel.deleteTasks(entity.taskId);
        Application app = AppBootstrap.app;
        StringBuilder builder = DrmUtils.toStringBuilder("&title=");
        DrmUtils.showAppMessage(entity.title, builder, app, "videoDelete");

        BasePopupWindow window = fragment.historyPopup;
        // The popup field can be null, so it is dismissed only when set.
        if (window != null) {
            window.dismiss();
        }
        ConvertProgressBinding binding = fragment.binding;
        // This is a reference comparison: the container is hidden only when the confirmed view is
        // this binding's own middle icon.
        if (iconMid == binding.iconMid) {
            binding.container.setVisibility(View.GONE);
        }
    }

    @Override
    public void invoke(Object instance) {
        DrmSession s = (DrmSession) instance;
        s.onSequenceStarted();
        s.onSequenceUpdated();
        s.onSequenceFinished();
    }
}
