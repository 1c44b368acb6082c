/*
 * Reports an FFmpeg audio extraction to a BitmapSaveCallback and logs each stage under the
 * extract_audio_time_use event. onStart records the start time and logs the start state. onCancel
 * logs its own state, and onError logs its state along with the error message. onComplete logs the
 * elapsed time and size, then passes outputPath to the callback.
 */
package com.prilabex.baselib.mgr;

import android.app.Activity;

import com.coder.ffmpeg.call.IFFmpegCallBack;
import com.prilabex.baselib.utils.FileUtils;
import app.callbacks.ToastHelper;

import java.io.File;

public final class ExtractAudioCallback implements IFFmpegCallBack {
    public final FileUtils.BitmapSaveCallback callback;
    public final String outputPath;
    public final File file;
    public final Activity activity;
    public long startMillis;

    public ExtractAudioCallback(Activity activity, File file, FileUtils.BitmapSaveCallback callback, String outputPath) {
        this.activity = activity;
        this.file = file;
        this.callback = callback;
        this.outputPath = outputPath;
    }

    @Override
    public void onStart() {
        startMillis = System.currentTimeMillis();
        UserManage.logEvent(activity, "extract_audio_time_use", "&extractState=start_extract");
    }

    @Override
    public void onProgress(int progress, long progressTime) {

    }

    @Override
    public void onCancel() {
        UserManage.logEvent(activity, "extract_audio_time_use", "&extractState=cancel_extract");
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        UserManage.logEvent(activity, "extract_audio_time_use", "&extractState=extract_error&error=" + errorMsg);
        // An empty path tells the caller there is no audio, as VideoCompressCallback2 does. A
        // cancel (a newer ffmpeg command took over) tells it nothing.
        callback.onSaved("");
    }

    @Override
    public void onComplete() {
        long endMillis = System.currentTimeMillis();
        // If onStart never ran, startMillis is still 0, so the logged time is the raw current
        // clock value.
        long useSum = endMillis - startMillis;
        // The size comes from the file given to the constructor, while the callback receives
        // outputPath, and the two are read independently. A 5242880-byte file, for example, logs
        // fileSize=5.0 with the mb suffix.
        float newSize = ((float) file.length()) / 1024 / 1024;
        String str = "&timeMillis=" + useSum + "&fileSize=" + newSize;
        String prefix = "mb";
        ToastHelper.appendAndLogEvent(new StringBuilder(str), prefix, activity, "extract_audio_time_use");
        FileUtils.BitmapSaveCallback bitmapSaveCallback = this.callback;
        String str1 = outputPath;
        bitmapSaveCallback.onSaved(str1);
    }
}
