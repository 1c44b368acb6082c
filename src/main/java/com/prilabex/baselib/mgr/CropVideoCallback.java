/*
 * Receives the FFmpeg events for a video crop and reports the outcome to a BitmapSaveCallback.
 * onStart stamps the start time. onComplete measures the elapsed time and output size, logs them,
 * passes the output path to the callback and shuts down the VideoManager's cachedExecutor. onError
 * passes an empty string instead, and onCancel reports nothing to the caller.
 */
package com.prilabex.baselib.mgr;

import android.app.Activity;

import com.coder.ffmpeg.call.IFFmpegCallBack;
import com.prilabex.baselib.utils.FileUtils;
import app.callbacks.ToastHelper;

import java.io.File;

public final class CropVideoCallback implements IFFmpegCallBack {
    public final FileUtils.BitmapSaveCallback callback;
    public final VideoManager processManage;
    public final String path;
    public final Activity activity;
    public long startMillis;

    public CropVideoCallback(VideoManager processManage, String path, Activity activity, FileUtils.BitmapSaveCallback callback) {
        this.processManage = processManage;
        this.path = path;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onStart() {
        startMillis = System.currentTimeMillis();
    }

    @Override
    public void onProgress(int progress, long progressTime) {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onError(int errorCode, String errorMsg) {

        FileUtils.BitmapSaveCallback callback = this.callback;
        callback.onSaved("");
    }

    @Override
    public void onComplete() {
        long endMillis = System.currentTimeMillis();
        File file = new File(path);
        // Size in megabytes of the file at path: for example, 31457280 bytes / 1024 / 1024 = 30.0,
        // logged with the mb suffix.
        float newSize = ((float) file.length()) / 1024 / 1024;
        long useSum = endMillis - startMillis;
        Activity activity = this.activity;
        String str = "&timeMillis=" + useSum + "&fileSize=" + newSize;
        String prefix = "mb";
        ToastHelper.appendAndLogEvent(new StringBuilder(str), prefix, activity, "crop_video_time_use");
        FileUtils.BitmapSaveCallback bitmapSaveCallback = this.callback;
        bitmapSaveCallback.onSaved(path);

        // Shutdown happens only after a successful crop; the error path leaves the executor
        // running.
        processManage.cachedExecutor.shutdown();
    }
}
