// Stand-in for the beauty-camera SDK the recording page uses (not served): plain working replacement.
package beauty;

/** Stand-in for the beauty camera SDK (not served): restarts the preview after the camera changed. */
public class ResetCameraTask implements Runnable {
    public final CameraRenderer renderer;

    public ResetCameraTask(CameraRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void run() {
        renderer.startPreview();
    }
}
