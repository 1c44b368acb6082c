/*
 * Reports the stages of an FFmpeg compression job as logged events and hands the result to a
 * BitmapSaveCallback. Start, cancel and error each log a zipState. Completion logs time and size
 * and then delivers savedUrl, while an error delivers an empty string.
 */
package com.prilabex.baselib.mgr;

import android.app.Activity;

import com.coder.ffmpeg.call.IFFmpegCallBack;
import com.prilabex.baselib.utils.FileUtils;

import app.callbacks.ToastHelper;

import java.io.File;

public final class VideoCompressCallback2 implements IFFmpegCallBack {

    public final Activity activity;

    public final File file;

    public final FileUtils.BitmapSaveCallback savedCallback;

    public final String savedUrl;

    public long startTime;


    public VideoCompressCallback2(Activity activity, File file, FileUtils.BitmapSaveCallback savedCallback, String savedUrl) {
        this.activity = activity;
        this.file = file;
        this.savedCallback = savedCallback;
        this.savedUrl = savedUrl;
    }

    @Override
    public final void onCancel() {
        // Cancel only logs. The callback is not invoked, so a caller waiting on onSaved hears
        // nothing.
        UserManage.logEvent(activity, "compress_video_time_use", "&zipState=cancel_zip");
    }

    @Override
    public final void onComplete() {
        long duration = System.currentTimeMillis() - startTime;
        // For example, a 5,242,880-byte file logs fileSize=5.0.
        float size = (file.length() / 1024f) / 1024;
        ToastHelper.appendAndLogEvent(new StringBuilder().append("&timeMillis=").append(duration).append("&fileSize=").append(size), "mb",activity, "compress_video_time_use");
        savedCallback.onSaved(savedUrl);
    }

    @Override
    public final void onError(int i, String str) {
        UserManage.logEvent(activity, "compress_video_time_use", "&zipState=zip_error&error=" + str);
        // An empty string reaches the callback in place of a path.
        savedCallback.onSaved("");
    }

    @Override
    public final void onProgress(int i, long j) {
    }

    @Override
    public final void onStart() {
        startTime = System.currentTimeMillis();
        UserManage.logEvent(activity, "compress_video_time_use", "&zipState=start_zip");
    }
}
