/*
 * Holds a path and paints for drawing shadows, plus gradient stop tables for three- and
 * four-colour gradients. setColor derives three shadow colours from a base colour by replacing
 * only its alpha.
 */
package graphics.shadow;

import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public final class ShadowPainter {

    public final static int[] SHADOW_COLORS_3 = new int[3];
    public final static float[] SHADOW_STOPS_3 = new float[] { 0f, .5f, 1f };

    public final static int[] SHADOW_COLORS_4 = new int[4];
    public final static float[] SHADOW_STOPS_4 = new float[] { 0f, 0f, .5f, 1f };

    public final Path path = new Path();
    public final Paint erasePaint = new Paint();
    public final Paint ambientPaint = new Paint();

    public final Paint fillPaint = new Paint(Paint.DITHER_FLAG);
    public final Paint innerPaint;

    /**
     * These fields hold whole ARGB colours, not bare alpha values.
     */
    public int ambientAlpha;
    public int spotAlpha;
    public int keyAlpha;

    {
        setColor(0xff000000);
        erasePaint.setColor(0x00000000);

        fillPaint.setStyle(Paint.Style.FILL);
        // The copy is made after the FILL style is set, so innerPaint starts with FILL and
        // dithering.
        innerPaint = new Paint(fillPaint);
    }

    public final void setColor(int color) {
        // For black, the results are 0x44000000 (alpha 68) and 0x14000000 (alpha 20), plus a fully
        // transparent key colour; only the ambient colour is applied to a paint here.
        ambientAlpha = ColorUtils.setAlphaComponent(color, 68);
        spotAlpha = ColorUtils.setAlphaComponent(color, 20);
        keyAlpha = ColorUtils.setAlphaComponent(color, 0);
        ambientPaint.setColor(ambientAlpha);
    }
}
