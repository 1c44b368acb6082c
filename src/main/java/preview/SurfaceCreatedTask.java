package preview;

import com.prilabex.libaiperson.record.AYPreviewView;

import gpu.GpuFilter;

/** On the GL thread: the new surface becomes the window surface and the draw program is made. */
public final class SurfaceCreatedTask implements Runnable {
    public final AYPreviewView view;

    public SurfaceCreatedTask(AYPreviewView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.eglCore.setSurface(view);
        view.eglCore.makeCurrent();
        if (view.imageFilter == null) {
            view.imageFilter = new GpuFilter();
        }
        view.imageFilter.useProgram();
        view.positionAttribute = view.imageFilter.attribute("position");
        view.texCoordAttribute = view.imageFilter.attribute("inputTextureCoordinate");
        view.textureUniform = view.imageFilter.uniform("inputImageTexture");
    }
}
