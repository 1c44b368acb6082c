/*
 * Receives CameraX's save result for one capture into the given file. On success it registers the
 * file with the media scanner as a JPEG, opens ShowPhotoActivity with the path under picPath
 * through takePictureLauncher and hides loading. On failure it prints the error and posts a
 * DispatchRunnable2 that carries it to the UI thread.
 */
package com.prilabex.deepstorypostai.ui;

import android.content.Intent;
import android.media.MediaScannerConnection;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import app.camera.DispatchRunnable2;

import java.io.File;

/** 处理拍照回调，保存成功后通知媒体库并跳转展示页。 */
public final class TakePhotoCallback implements ImageCapture.OnImageSavedCallback {
    public final TakePhotoActivity activity;
    public final File file;

    public TakePhotoCallback(TakePhotoActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public final void onImageSaved(ImageCapture.OutputFileResults results) {
        // With a null scan callback, the next screen opens without waiting for the scan to finish.
        MediaScannerConnection.scanFile(activity, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
        Intent showIntent = new Intent(activity, ShowPhotoActivity.class);
        showIntent.putExtra("picPath", file.getPath());
        activity.takePictureLauncher.launch(showIntent);
        activity.hideLoading();
    }

    @Override
    public final void onError(ImageCaptureException error) {
        error.printStackTrace();
        activity.runOnUiThread(new DispatchRunnable2(this, 28, error));
    }
}
