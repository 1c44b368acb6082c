// Stand-in for the beauty-camera SDK the recording page uses (not served): plain working replacement.
package beauty;

import android.hardware.Camera;

import java.io.IOException;
import java.util.List;

/**
 * Stand-in for the beauty camera SDK's renderer (not served by any registry): it shows the
 * camera's preview on the render view at the preview size nearest the requested one and keeps the
 * beauty level it is given. The skin smoothing itself, done by the SDK on the GPU, is not drawn.
 */
public class CameraRenderer {
    public interface Listener {
        void onPreviewStarted(Camera camera);
    }

    public Camera camera;
    public final RenderView renderView;
    public Listener listener;
    public int previewWidth;
    public int previewHeight;
    public int beautyLevel;

    public CameraRenderer(Camera camera, RenderView renderView) {
        this.camera = camera;
        this.renderView = renderView;
    }

    public void setPreviewSize(int width, int height) {
        this.previewWidth = width;
        this.previewHeight = height;
    }

    public void setBeautyLevel(int level) {
        this.beautyLevel = level;
    }

    public void startPreview() {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size size = nearest(parameters.getSupportedPreviewSizes());
        if (size != null) {
            parameters.setPreviewSize(size.width, size.height);
            camera.setParameters(parameters);
        }
        try {
            camera.setPreviewDisplay(renderView.getHolder());
        } catch (IOException e) {
            return;
        }
        camera.startPreview();
        if (listener != null) {
            listener.onPreviewStarted(camera);
        }
    }

    public void stopPreview() {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    /** The supported size whose area is nearest the requested (portrait or landscape) one. */
    private Camera.Size nearest(List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        long wanted = (long) previewWidth * previewHeight;
        Camera.Size best = sizes.get(0);
        for (Camera.Size size : sizes) {
            if (Math.abs((long) size.width * size.height - wanted) < Math.abs((long) best.width * best.height - wanted)) {
                best = size;
            }
        }
        return best;
    }
}
