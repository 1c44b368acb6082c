// Stand-in for the beauty-camera SDK the recording page uses (not served): plain working replacement.
package beauty;

import android.content.Context;

import filters.ColorFilter;
import filters.ImageInput;
import filters.LevelFilter;
import filters.MatrixFilter;

/**
 * Stand-in for the beauty camera SDK's filter chain (not served by any registry): it holds the
 * input picture and the settings of each filter stage as the app sets them; the SDK applied them
 * on the GPU.
 */
public class BeautyPipeline {
    public final Context context;
    public final GlConfig glConfig;
    public ImageInput imageInput = new ImageInput();
    public ColorFilter colorFilter = new ColorFilter();
    public LevelFilter levelFilter = new LevelFilter();
    public MatrixFilter matrixFilter = new MatrixFilter();

    public BeautyPipeline(Context context, GlConfig glConfig) {
        this.context = context;
        this.glConfig = glConfig;
    }
}
