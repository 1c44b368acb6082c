package com.prilabex.baselib.ui;

import photo.PhotoViewMatrixListener;

/**
 * Ignores matrix changes; it only holds the CropPicActivity.
 */
public final class CropPicCancelCallback implements PhotoViewMatrixListener {

    public final CropPicActivity activity;
    public CropPicCancelCallback(CropPicActivity activity) { this.activity = activity; }

    @Override
    public final void onMatrixChanged() {
        // Nothing to do.
    }
}
