/*
 * Decodes the image at the adapter's selected index, resizes the crop view to that bitmap's pixel
 * size and sets the crop rect to cover the whole image.
 */
package com.prilabex.baselib.ui;

import com.prilabex.baselib.entities.CropImageEntity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import app.gallery.CropImageAdapter;

// Resets the crop rect to the full bounds of the selected source image.
public final class CropBoundsRunnable implements Runnable {

    public final CropImageActivity activity;

    public CropBoundsRunnable(CropImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Bitmap decodeFile;
        CropImageAdapter cropImageAdapter = this.activity.adapter;
        // The full bitmap is decoded only to read its size. A missing or unreadable file gives
        // null, and the run then does nothing.
        decodeFile = BitmapFactory.decodeFile(
                ((CropImageEntity) cropImageAdapter.items.get(cropImageAdapter.selectedIndex)).sourceImgPath);
        if (decodeFile != null) {
            int width = decodeFile.getWidth();
            int height = decodeFile.getHeight();
            this.activity.adjustCropViewSize(width, height);
            this.activity.binding.cropView.setCropRect(
                    new Rect(0, 0, width, height));
        }
    }
}
