/*
 * Save callback for the smeared image. When generateMosaic is set, it reports the saved path and
 * redraws the source image at most 1024 px on its longer side. It then traces the boundary of the
 * mask on top of the image and saves the result through FileUtils, whose completion goes to
 * SmearPathCallback. The shared AiBoxSmearImageView supplies the image path, mask, paint and
 * listener, and receives the edge path.
 */
package com.prilabex.baselib.widgets;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;

import com.prilabex.baselib.utils.FileUtils;

import java.io.File;

/**
 * 根据涂抹蒙版绘制边缘路径并保存涂抹区域图片
 */
public final class SmearMosaicSaver implements FileUtils.BitmapSaveCallback {

    public final AiBoxSmearImageView view;
    public final boolean generateMosaic;

    public SmearMosaicSaver(AiBoxSmearImageView view, boolean generateMosaic) {
        this.view = view;
        this.generateMosaic = generateMosaic;
    }

    @Override
    public final void onSaved(String imageSavePath) {
        if (generateMosaic) {
            AiBoxSmearImageView smearView = this.view;
            AiBoxSmearImageView.OnSmearListener callback = smearView.smearListener;
            if (callback != null) {
                callback.onSmearImageSaved(imageSavePath);
            }
            // The source is decoded again from imagePath rather than taken from the view.
            Bitmap src = BitmapFactory.decodeFile(smearView.imagePath);
            int originalWidth = src.getWidth();
            int originalHeight = src.getHeight();
            // Example: 3000×2000 has an aspect of 1.5, so it becomes 1024×682 (1024 / 1.5 = 682.7,
            // truncated); 2000×3000 becomes 682×1024, and images of 1024 or less keep their size.
            int maxSide = Math.max(originalWidth, originalHeight);
            if (maxSide > 1024) {
                float aspectRatio = originalWidth / (float) originalHeight;
                if (originalWidth > originalHeight) {
                    originalWidth = 1024;
                    originalHeight = (int) (originalWidth / aspectRatio);
                    src = Bitmap.createScaledBitmap(src, originalWidth, originalHeight, true);
                } else {
                    originalHeight = 1024;
                    originalWidth = (int) (originalHeight * aspectRatio);
                    src = Bitmap.createScaledBitmap(src, originalWidth, originalHeight, true);
                }
            }
            Bitmap copy = Bitmap.createBitmap(originalWidth, originalHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(copy);
            canvas.drawBitmap(src, 0, 0, null);
            int width = smearView.maskBitmap.getWidth();
            int height = smearView.maskBitmap.getHeight();
            smearView.edgePath = new Path();
            // The map is indexed [x][y], one boolean per mask pixel, and is true where that
            // pixel's alpha is below 128.
            boolean[][] maskMap = new boolean[width][height];
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    int pixel = smearView.maskBitmap.getPixel(x, y);
                    maskMap[x][y] = Color.alpha(pixel) < 128;
                }
            }
            // Each cell is compared with its right and lower neighbours; where they differ, a
            // one-pixel segment joins the two pixel centres. The last column and row are never
            // start cells but still serve as neighbours.
            for (int x = 0; x < width - 1; x++) {
                for (int y = 0; y < height - 1; y++) {
                    boolean current = maskMap[x][y];
                    boolean right = maskMap[x + 1][y];
                    boolean bottom = maskMap[x][y + 1];
                    if (current != right) {
                        smearView.edgePath.moveTo(x + 0.5f, y + 0.5f);
                        smearView.edgePath.lineTo(x + 1.5f, y + 0.5f);
                    }
                    if (current != bottom) {
                        smearView.edgePath.moveTo(x + 0.5f, y + 0.5f);
                        smearView.edgePath.lineTo(x + 0.5f, y + 1.5f);
                    }
                }
            }
            smearView.postInvalidate();
            // The edge is drawn with the view's edgePaint onto the copy, not onto the decoded
            // source.
            canvas.drawPath(smearView.edgePath, smearView.edgePaint);
            String directory = FileUtils.getDirPath(smearView.context, "ai_pic_mosaic");
            // The file name is fixed, so each save overwrites the previous one in that folder.
            String finalPath = directory.concat(File.separator).concat("ai_pic_mosaic_smear_area.png");
            FileUtils.saveBitmap(copy, new SmearPathCallback(smearView), finalPath);
            smearView.setImageBitmap(smearView.displayBitmap);
            smearView.postInvalidate();
        }
    }

}
