/*
 * Writes a Bitmap to a file as PNG on whichever thread runs this task, then reports through the
 * optional callback. The callback gets the file path when writing and closing succeeded, or an
 * empty string on failure.
 */
package com.prilabex.baselib.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

public final class BitmapSaveTask implements Runnable {

    public final String path;
    public final Bitmap bitmap;
    public final int quality;
    public final FileUtils.BitmapSaveCallback callback;

    public BitmapSaveTask(int quality, Bitmap bitmap, FileUtils.BitmapSaveCallback callback, String path) {
        this.path = path;
        this.bitmap = bitmap;
        this.quality = quality;
        this.callback = callback;
    }

    @Override
    public final void run() {
        String path = this.path;
        Bitmap bitmap = this.bitmap;
        int quality = this.quality;
        FileUtils.BitmapSaveCallback callback = this.callback;
        // Any earlier file at the path is removed before the new stream is opened.
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fileOutputStream = null;
        boolean saved = false;
        try {
            fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, quality, fileOutputStream);
            fileOutputStream.flush();
            saved = true;
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onSaved("");
            }
        } finally {
            // The path is reported after closing, only when writing succeeded
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
                if (callback != null && saved) {
                    callback.onSaved(path);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onSaved("");
                }
            }
        }
    }
}
