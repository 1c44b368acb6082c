/*
 * Receives FFmpeg job events for adding an image to a video and forwards a result path to a
 * BitmapSaveCallback. onStart stamps the start time. onComplete hands over the output path and
 * then logs the elapsed time and output size. onError hands over the fallback path instead, and
 * cancel and progress events are ignored.
 */
package com.prilabex.baselib.mgr;

import android.app.Activity;

import com.coder.ffmpeg.call.IFFmpegCallBack;
import com.prilabex.baselib.utils.FileUtils;

import app.callbacks.ToastHelper;

import java.io.File;

public final class AddImageVideoCallback implements IFFmpegCallBack {

    public final FileUtils.BitmapSaveCallback bitmapSaveCallback;

    public final String outputPath;

    public final File file;

    public final Activity activity;

    public final String fallbackPath;

    /**
     * Set in onStart; if onStart is never called it stays 0, so the logged duration becomes the
     * raw current epoch time.
     */
    public long startTime;

    public AddImageVideoCallback(Activity activity, FileUtils.BitmapSaveCallback bitmapSaveCallback, File file, String outputPath, String fallbackPath) {
        this.bitmapSaveCallback = bitmapSaveCallback;
        this.outputPath = outputPath;
        this.file = file;
        this.activity = activity;
        this.fallbackPath = fallbackPath;
    }

    @Override // com.coder.ffmpeg.call.IFFmpegCallBack
    public final void onCancel() {
    }

    @Override // com.coder.ffmpeg.call.IFFmpegCallBack
    public final void onComplete() {
        // The caller receives the output path before the timing event is logged.
        this.bitmapSaveCallback.onSaved(this.outputPath);
        long duration = System.currentTimeMillis() - this.startTime;
        // Bytes to megabytes: 3,145,728 bytes gives 3.0. File.length() returns 0 when the file is
        // missing.
        float length = (this.file.length() / 1024.0f) / 1024;
        ToastHelper.appendAndLogEvent(new StringBuilder().append("&timeMillis=").append(duration).append("&fileSize=").append(length), "mb",this.activity, "add_image_video_time_use");
    }

    @Override // com.coder.ffmpeg.call.IFFmpegCallBack
    public final void onError(int i, String str) {
        // On failure the caller still receives a path, the one given as the fallback, rather than
        // nothing.
        this.bitmapSaveCallback.onSaved(this.fallbackPath);
    }

    @Override // com.coder.ffmpeg.call.IFFmpegCallBack
    public final void onProgress(int i, long j) {
    }

    @Override // com.coder.ffmpeg.call.IFFmpegCallBack
    public final void onStart() {
        this.startTime = System.currentTimeMillis();
    }
}
