// Stand-in for the beauty-camera SDK the recording page uses (not served): plain working replacement.
package gpu;

import android.graphics.PointF;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/** Stand-in for the beauty camera SDK's GL helpers (not served by any registry). */
public final class GpuUtil {
    /** Texture coordinates of a full quad in triangle-strip order. */
    public static final float[] TEXTURE_COORDINATES = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    public enum ScaleMode {
        kAYGPUImageScaleToFill, kAYGPUImageScaleAspectFit, kAYGPUImageScaleAspectFill
    }

    private GpuUtil() {
    }

    public static FloatBuffer createFloatBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values);
        buffer.position(0);
        return buffer;
    }

    /** The largest size with content's aspect ratio that fits in bounds. */
    public static PointF aspectFitSize(PointF content, PointF bounds) {
        float scale = Math.min(bounds.x / content.x, bounds.y / content.y);
        return new PointF(content.x * scale, content.y * scale);
    }
}
