package preview;

import com.prilabex.libaiperson.record.AYPreviewView;

/** On the GL thread: the window surface of a destroyed view is let go. */
public final class SurfaceDestroyedTask implements Runnable {
    public final AYPreviewView view;

    public SurfaceDestroyedTask(AYPreviewView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.eglCore.releaseSurface();
    }
}
