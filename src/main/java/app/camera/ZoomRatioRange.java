/*
 * Holds a camera's zoom-ratio bounds and derives the linear zoom that matches a ratio of 1.0.
 * computeLinearZoom checks that 1.0 lies within [minZoomRatio, maxZoomRatio] and throws
 * IllegalArgumentException if it does not, leaving both mutable fields unchanged. Otherwise it
 * sets zoomRatio to 1.0 and linearZoom to the point where 1.0 falls between the bounds.
 */
package app.camera;

public final class ZoomRatioRange {
    public final float maxZoomRatio;
    public final float minZoomRatio;
    public float linearZoom;
    public float zoomRatio;

    public ZoomRatioRange(float maxZoomRatio, float minZoomRatio) {
        this.maxZoomRatio = maxZoomRatio;
        this.minZoomRatio = minZoomRatio;
    }

    public final void computeLinearZoom() {
        float maxZoom = this.maxZoomRatio;
        float linear = 1.0F;
        if (!(1.0F > maxZoom)) {
            float minZoom = this.minZoomRatio;
            if (!(1.0F < minZoom)) {
                this.zoomRatio = 1.0F;
                // Equal bounds give 0, a max of exactly 1 keeps linear at 1, and a min of exactly
                // 1 gives 0.
                if (maxZoom != minZoom) {
                    if (1.0F != maxZoom) {
                        if (1.0F != minZoom) {
                            // Interpolates in 1/ratio space: min 0.5 and max 2 give (1 - 2) / (0.5
                            // - 2) = 0.667.
                            float inverseMin = 1.0F / minZoom;
                            linear = (1.0F - inverseMin) / (1.0F / maxZoom - inverseMin);
                        } else {
                            linear = 0.0F;
                        }
                    }
                } else {
                    linear = 0.0F;
                }
                this.linearZoom = linear;
                return;
            }
        }
        StringBuilder message = new StringBuilder();
        message.append("Requested zoomRatio ");
        message.append(1.0F);
        message.append(" is not within valid range [");
        message.append(this.minZoomRatio);
        message.append(" , ");
        message.append(this.maxZoomRatio);
        message.append("]");
        throw new IllegalArgumentException(message.toString());
    }
}
