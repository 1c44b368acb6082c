/*
 * MeteringPointSource that keeps the b_2 view it was built with and a fixed reset point at (2, 2).
 */
package camera.preview;

import android.graphics.PointF;

import camera.MeteringPointSource;

public final class FocusPointProvider extends MeteringPointSource {
    private static final PointF RESET_DEFAULT_POINT = new PointF(2f, 2f);

    public final androidx.camera.view.b_2 view;

    public FocusPointProvider(androidx.camera.view.b_2 view) {
        this.view = view;
    }

}
