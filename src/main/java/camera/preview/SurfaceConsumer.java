/*
 * Consumer whose action depends on mode. Mode 0 logs that the surface may be released and notifies
 * the target as a SurfaceReleaseListener, ignoring the accepted value. Any other mode treats the
 * target as a FragmentManager and the accepted value as an Integer level.
 */
package camera.preview;

import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentManager;

import app.camera2.DeferrableSurface;

import surface.SurfaceReleaseListener;

public final class SurfaceConsumer implements Consumer {
    public final int mode;
    public final Object target;

    public SurfaceConsumer(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void accept(Object result) {
        switch (mode) {
            case 0: {
                androidx.camera.view.c_2.a_2 callback = (androidx.camera.view.c_2.a_2) this.target;
                DeferrableSurface.debug("SurfaceViewImpl", "Safe to release surface.");
                // A null target still gets the log line but no notification.
                if (callback != null) {
                    ((SurfaceReleaseListener) callback).onSurfaceReleased();
                }
                return;
            }
            default: {
                FragmentManager fragmentManager = (FragmentManager) this.target;
                Integer level = (Integer) result;
                // Only level 80 acts, and only when L() returns true, in which case l(false) is
                // called. The accepted value must be a non-null Integer for the unboxing to work.
                if (fragmentManager.L() && level.intValue() == 80) {
                    fragmentManager.l(false);
                }
                return;
            }
        }
    }
}
