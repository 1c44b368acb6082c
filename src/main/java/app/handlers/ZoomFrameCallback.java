/*
 * Choreographer frame callback that calls onAnimationFrame on the ZoomImageView it holds for the
 * frame it is posted for. The frame time is not passed on to the view.
 */
package app.handlers;

import android.view.Choreographer;

import com.prilabex.deepstorypostai.widgets.ZoomImageView;

import kotlin.jvm.internal.Intrinsics;

public final class ZoomFrameCallback implements Choreographer.FrameCallback {

    public final ZoomImageView view;

    public ZoomFrameCallback(ZoomImageView zoomImageView) {
        this.view = zoomImageView;
    }

    @Override // android.view.Choreographer.FrameCallback
    public final void doFrame(long frameTimeNanos) {
        ZoomImageView zoomImageView = this.view;
        // Kotlin's null check throws at once if the stored view is null, so a callback built with
        // null fails on its first frame.
        Intrinsics.checkNotNullParameter(zoomImageView, "this$0");
        zoomImageView.onAnimationFrame();
    }
}
