/*
 * Matrix-change listener for a photo view in CropPicActivity whose callback ignores every change
 * and only holds the activity.
 */
package com.prilabex.baselib.ui;

import android.graphics.RectF;

import com.github.chrisbanes.photoview.OnMatrixChangedListener;

public final class CropPicDismissCallback implements OnMatrixChangedListener {

    public final CropPicActivity activity;
    public CropPicDismissCallback(CropPicActivity activity) { this.activity = activity; }

    @Override
    public final void onMatrixChanged(RectF rect) {
        // Nothing to do.
    }
}
