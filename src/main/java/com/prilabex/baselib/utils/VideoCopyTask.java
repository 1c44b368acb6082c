/*
 * Copies a video file, keeping its file name, into a folder named after the app's package under
 * the public DCIM directory, then asks the media scanner to index the copy. The optional callback
 * gets code 1 with an empty message on success, or 0 with the exception message on failure.
 */
package com.prilabex.baselib.utils;

import android.app.Activity;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.prilabex.baselib.net.Contact;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;


public final class VideoCopyTask implements Runnable {

    public final String sourcePath;
    public final Context context;
    public final Contact.SaveVideoToLocationCallBack callback;

    public VideoCopyTask(Activity activity, Contact.SaveVideoToLocationCallBack saveVideoToLocationCallBack, String sourcePath) {
        this.sourcePath = sourcePath;
        this.context = activity;
        this.callback = saveVideoToLocationCallBack;
    }

    @Override
    public final void run() {
        File externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File file = new File(this.sourcePath);
        // If the folder cannot be created, opening the output stream below throws, which reaches
        // the failure callback.
        if (!new File(externalStoragePublicDirectory, context.getPackageName() + File.separator).exists()) {
            new File(externalStoragePublicDirectory, context.getPackageName() + File.separator).mkdirs();
        }
        File targetFile = new File(externalStoragePublicDirectory, context.getPackageName() + File.separator + file.getName());
        FileInputStream inputStream = null;
        BufferedOutputStream outputStream = null;
        try {
            inputStream = new FileInputStream(file);
            // FileOutputStream truncates an existing file of the same name, so saving the same
            // source again overwrites the earlier copy.
            outputStream = new BufferedOutputStream(new FileOutputStream(targetFile));
            byte[] buffer = new byte[1024];
            int read;
            // read returns -1 at the end, so an empty source gives an empty copy that is still
            // reported as success.
            while ((read = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, read);
            }
            // Closing before the scan flushes the buffered bytes so the scanner sees the whole
            // file; setting the stream to null keeps finally from closing it twice.
            outputStream.close();
            outputStream = null;
            MediaScannerConnection.scanFile(context, new String[]{targetFile.getAbsolutePath()}, new String[]{"video/*"}, new MediaScanListener());
            Contact.SaveVideoToLocationCallBack callback = this.callback;
            if (callback != null) {
                callback.onSaveResult(1, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Contact.SaveVideoToLocationCallBack callback = this.callback;
            if (callback != null) {
                callback.onSaveResult(0, e.getMessage());
            }
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
