/*
 * Choreographer frame callback that forwards a frame to the ZoomImageInspirationView it was built
 * with by calling onAnimationFrame. The frame time it receives is not passed on to the view.
 */
package app.handlers;

import android.view.Choreographer;

import com.prilabex.deepstorypostai.widgets.ZoomImageInspirationView;

import kotlin.jvm.internal.Intrinsics;

public final class InspirationFrameCallback implements Choreographer.FrameCallback {

    public final ZoomImageInspirationView view;

    @Override // android.view.Choreographer.FrameCallback
    public final void doFrame(long frameTimeNanos) {
        ZoomImageInspirationView zoomImageInspirationView = this.view;
        // Kotlin's null check throws at once if the stored view is null, so a callback built with
        // null fails on its first frame.
        Intrinsics.checkNotNullParameter(zoomImageInspirationView, "this$0");
        zoomImageInspirationView.onAnimationFrame();
    }

    public InspirationFrameCallback(ZoomImageInspirationView zoomImageInspirationView) {
        this.view = zoomImageInspirationView;
    }
}
