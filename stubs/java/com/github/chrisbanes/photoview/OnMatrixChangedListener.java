// Stand-in for the PhotoView library (com.github.chrisbanes.photoview; no registry here serves
// it): told when the displayed matrix of a PhotoView changes.
package com.github.chrisbanes.photoview;

import android.graphics.RectF;

public interface OnMatrixChangedListener {
    /** rect: the drawable's bounds as now displayed, in view coordinates. */
    void onMatrixChanged(RectF rect);
}
