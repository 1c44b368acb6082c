/*
 * Sizes the crop view from the bitmap at the given entity's source path, then applies the crop
 * bounds stored on the adapter's currently selected item.
 */
package com.prilabex.baselib.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import app.gallery.CropImageAdapter;

import com.prilabex.baselib.entities.CropImageEntity;

// Restores the saved crop rect of the selected image.
public final class CropRectRunnable implements Runnable {

    public final CropImageActivity activity;
    public final CropImageEntity entity;
    @Override
    public final void run() {
        Bitmap decodeFile;
        // A null decode, such as for a missing file, skips both the resize and the rect restore.
        decodeFile = BitmapFactory.decodeFile(this.entity.sourceImgPath);
        if (decodeFile != null) {
            this.activity.adjustCropViewSize(
                    decodeFile.getWidth(), decodeFile.getHeight());
            CropImageAdapter cropImageAdapter = this.activity.adapter;
            CropImageEntity cropImageEntity =
                    (CropImageEntity) cropImageAdapter.items.get(cropImageAdapter.selectedIndex);
            // Builds the rect from the stored left, top, right and bottom edges. For example, 10,
            // 20, 110, 220 gives a 100 by 200 crop.
            Rect rect = new Rect(cropImageEntity.crop_left, cropImageEntity.crop_top, cropImageEntity.crop_right, cropImageEntity.crop_bottom);
            this.activity.binding.cropView.setCropRect(
                    rect);
        }
    }

    public CropRectRunnable(CropImageActivity activity, CropImageEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }
}
