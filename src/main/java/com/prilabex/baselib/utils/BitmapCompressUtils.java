/*
 * Reduces bitmaps for upload or storage: compress scales the long side down to 1920 pixels, and
 * compressToSize encodes JPEG in memory, lowering quality in steps of 5 until the size fits a
 * limit in KB or quality reaches 10, then writes the last encoding to a file.
 */
package com.prilabex.baselib.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片压缩：缩小尺寸，或按目标大小降低 JPEG 质量写入文件。
 */
public final class BitmapCompressUtils {

    /** 长边最大像素。 */
    private static final int MAX_SIDE = 1920;

    /** 长边超过 1920 时按比例缩小，否则原样返回。 */
    public static Bitmap compress(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int longSide = Math.max(width, height);
        if (longSide <= MAX_SIDE) {
            return bitmap;
        }
        // One factor for both sides keeps the aspect ratio; e.g. 3840x2160 gives 0.5 and
        // 1920x1080.
        float scale = (float) MAX_SIDE / longSide;
        // max(1, …) keeps a very thin side from rounding to zero.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
    }

    /**
     * 以 JPEG 写入 path，从质量 100 起每次降 5，直到不超过 maxKb（KB）或质量降到 10。
     * 调用方随后按文件大小判断结果。
     */
    public static void compressToSize(int maxKb, Bitmap bitmap, String path) {
        if (bitmap == null) {
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Integer KB division lets up to 1023 extra bytes pass, e.g. 205800 bytes is 200 KB and
        // meets maxKb 200; the quality-10 result is written even if still too big.
        while (out.size() / 1024 > maxKb && quality > 10) {
            quality -= 5;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // Write failures are only logged; the caller finds out only from the file.
            out.writeTo(fos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
