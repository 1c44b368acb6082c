/*
 * Handles FFmpeg events for a video crop that is tried again while its output stays large. On
 * completion it logs the elapsed time and output size. It then either schedules a DelayedCropRetry
 * on the VideoManager's main handler, or passes the path to the BitmapSaveCallback and shuts down
 * the cachedExecutor. onError passes an empty string, and onCancel reports nothing.
 */
package com.prilabex.baselib.mgr;

import android.app.Activity;
import android.os.Handler;

import com.coder.ffmpeg.call.IFFmpegCallBack;
import com.prilabex.baselib.utils.FileUtils;
import app.callbacks.ToastHelper;
import tasks.DelayedCropRetry;

import java.io.File;

public final class CropVideoRetryCallback implements IFFmpegCallBack {
    public final FileUtils.BitmapSaveCallback callback;
    public final VideoManager processManage;
    public final String path;
    public final Activity activity;
    public long startMillis;

    public CropVideoRetryCallback(VideoManager processManage, String path, Activity activity, FileUtils.BitmapSaveCallback callback) {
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
        FileUtils.BitmapSaveCallback callback1 = callback;
        // On error an empty string is delivered in place of a path; this step is skipped when no
        // callback was given.
        if (callback1 != null) {
            callback1.onSaved("");
        }
    }

    @Override
    public void onComplete() {
        long endMillis = System.currentTimeMillis();
        File file = new File(path);
        float newSize = ((float) file.length()) / 1024 / 1024;
        long useSum = endMillis - startMillis;
        Activity activity = this.activity;
        String str = "&timeMillis=" + useSum + "&fileSize=" + newSize;
        String prefix = "mb";
        ToastHelper.appendAndLogEvent(new StringBuilder(str), prefix, activity, "crop_video_time_use");
        // 文件大于20MB时延迟后再次处理
        if (newSize > 20) {
            // With a 25.0 MB result, for example, the caller hears nothing yet and the executor
            // keeps running. The retry task gets this callback object, the same path, the caller's
            // callback and the value 4, and runs 1000 ms later on the main handler. A 15.0 MB
            // result takes the else branch instead.
            Handler mainHandler = processManage.mainHandler;
            mainHandler.postDelayed(new DelayedCropRetry(CropVideoRetryCallback.this, path, callback, 4), 1000);
        } else {
            FileUtils.BitmapSaveCallback bitmapSaveCallback2 = callback;
            bitmapSaveCallback2.onSaved(path);

            processManage.cachedExecutor.shutdown();
        }
    }
}
