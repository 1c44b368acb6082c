/*
 * Handles FFmpeg events for a video job and reports a path to a BitmapSaveCallback. On completion
 * it either delivers the output path directly or, when an effect is wanted and the effect image is
 * on disk, schedules a TaskRunnable one second later on the VideoManager's main handler. Cancel
 * and error both hand back the source path, so the caller keeps the unprocessed video. Completion
 * also logs the elapsed time and the output size.
 */
package com.prilabex.baselib.mgr;

import android.app.Activity;

import com.coder.ffmpeg.call.IFFmpegCallBack;
import com.prilabex.baselib.utils.FileUtils;

import app.callbacks.StartupHelper;
import app.callbacks.ToastHelper;
import app.camera2.TaskRunnable;

import java.io.File;

public final class HappyNewYearCallback implements IFFmpegCallBack {

    public final VideoManager videoManager;

    public final FileUtils.BitmapSaveCallback bitmapSaveCallback;

    public final String sourcePath;

    public final Activity activity;

    /**
     * Unboxed in onComplete, so it must not be null.
     */
    public final Boolean addEffect;

    public final String outputPath;

    public final File file;

    public long startTime;

    public HappyNewYearCallback(VideoManager videoManager, FileUtils.BitmapSaveCallback bitmapSaveCallback, String sourcePath, Activity activity, Boolean addEffect, String outputPath, File file) {
        this.videoManager = videoManager;
        this.bitmapSaveCallback = bitmapSaveCallback;
        this.sourcePath = sourcePath;
        this.activity = activity;
        this.addEffect = addEffect;
        this.outputPath = outputPath;
        this.file = file;
    }

    @Override // com.coder.ffmpeg.call.IFFmpegCallBack
    public final void onCancel() {
        this.bitmapSaveCallback.onSaved(this.sourcePath);
    }

    @Override // com.coder.ffmpeg.call.IFFmpegCallBack
    public final void onComplete() {
        String path = FileUtils.getDirPath(this.activity, "ai_koubo_pic") + File.separator + "effict_happynewyear.png";
        // Both conditions are needed. With addEffect false or the effect file absent, the output
        // is delivered at once.
        if (this.addEffect.booleanValue() && StartupHelper.fileExists(path)) {
            // The callback is handed to the runnable here, so in this branch this class does not
            // call onSaved itself.
            this.videoManager.mainHandler.postDelayed(new TaskRunnable(this, this.outputPath, this.bitmapSaveCallback, 6), 1000L);
        } else {
            this.bitmapSaveCallback.onSaved(this.outputPath);
        }
        // Timing is logged in both branches. In the delayed branch it is logged before the
        // runnable runs.
        long duration = System.currentTimeMillis() - this.startTime;
        // Same conversion as elsewhere: 1,048,576 bytes gives 1.0.
        float length = (this.file.length() / 1024.0f) / 1024;
        ToastHelper.appendAndLogEvent(new StringBuilder().append("&timeMillis=").append(duration).append("&fileSize=").append(length), "mb",this.activity, "compress_video_time_use");
    }

    @Override // com.coder.ffmpeg.call.IFFmpegCallBack
    public final void onError(int i, String str) {
        this.bitmapSaveCallback.onSaved(this.sourcePath);
    }

    @Override // com.coder.ffmpeg.call.IFFmpegCallBack
    public final void onProgress(int i, long j) {
    }

    @Override // com.coder.ffmpeg.call.IFFmpegCallBack
    public final void onStart() {
        this.startTime = System.currentTimeMillis();
    }
}
