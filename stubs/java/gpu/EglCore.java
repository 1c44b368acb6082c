// Stand-in for the beauty-camera SDK the recording page uses (not served): plain working replacement.
package gpu;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.SurfaceView;

/**
 * Stand-in for the beauty camera SDK's GL context (not served by any registry): one EGL context on
 * its own thread; tasks posted here run on that thread, and setSurface makes a view's surface the
 * window surface to draw into.
 */
public class EglCore {
    public static final class EglSurface {
        public final EGLDisplay display;
        public final EGLSurface surface;

        public EglSurface(EGLDisplay display, EGLSurface surface) {
            this.display = display;
            this.surface = surface;
        }
    }

    public final HandlerThread thread = new HandlerThread("EglCore");
    public final Handler handler;
    public EGLDisplay display = EGL14.EGL_NO_DISPLAY;
    public EGLContext context = EGL14.EGL_NO_CONTEXT;
    public EGLConfig config;
    public EglSurface windowSurface;
    public Object windowTarget;

    public EglCore() {
        thread.start();
        handler = new Handler(thread.getLooper());
        handler.post(this::init);
    }

    public void post(Runnable task) {
        handler.post(task);
    }

    private void init() {
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        EGL14.eglInitialize(display, version, 0, version, 1);
        int[] attributes = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8, EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, count, 0);
        config = configs[0];
        context = EGL14.eglCreateContext(display, config, EGL14.EGL_NO_CONTEXT,
                new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
    }

    /** Uses view's surface as the window surface; the same view keeps its surface. */
    public void setSurface(SurfaceView view) {
        if (windowTarget == view && windowSurface != null) {
            return;
        }
        releaseSurface();
        EGLSurface surface = EGL14.eglCreateWindowSurface(display, config, view.getHolder().getSurface(),
                new int[]{EGL14.EGL_NONE}, 0);
        windowSurface = new EglSurface(display, surface);
        windowTarget = view;
    }

    public void makeCurrent() {
        if (windowSurface != null) {
            EGL14.eglMakeCurrent(display, windowSurface.surface, windowSurface.surface, context);
        }
    }

    public void releaseSurface() {
        if (windowSurface != null) {
            EGL14.eglDestroySurface(display, windowSurface.surface);
            windowSurface = null;
            windowTarget = null;
        }
    }
}
