/*
 * Collects the frames produced by an FFmpeg video compression and delivers a list of paths to a
 * VideoManager.Listener. onCancel and onError log their state and pass filePaths unchanged.
 * onComplete first appends every entry found in outputDir. In each case onFrames receives the same
 * list object that the constructor was given.
 */
package com.prilabex.baselib.mgr;

import android.app.Activity;

import com.coder.ffmpeg.call.IFFmpegCallBack;

import java.io.File;
import java.util.List;

public final class VideoCompressCallback implements IFFmpegCallBack {
    public final List<String> filePaths;
    public final File outputDir;
    public final Activity activity;
    public final VideoManager.Listener callback;

    public VideoCompressCallback(Activity activity, VideoManager.Listener callback, List<String> filePaths, File outputDir) {
        this.activity = activity;
        this.callback = callback;
        this.filePaths = filePaths;
        this.outputDir = outputDir;
    }

    @Override
    public void onStart() {
        long startMillis = System.currentTimeMillis();
        UserManage.logEvent(activity, "compress_video_time_use", "&zipState=start_zip");
    }

    @Override
    public void onProgress(int progress, long progressTime) {

    }

    @Override
    public void onCancel() {
        UserManage.logEvent(activity, "compress_video_time_use", "&zipState=cancel_zip");
        callback.onFrames(filePaths);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        UserManage.logEvent(activity, "compress_video_time_use", "&zipState=zip_error&error=" + errorMsg);
        callback.onFrames(filePaths);
    }

    @Override
    public void onComplete() {
        long endMillis = System.currentTimeMillis();
        // listFiles returns null if outputDir cannot be listed, which leaves the list as it was.
        // Its order is not guaranteed, and it includes subdirectories and any entries that were
        // already there.
        File[] array = outputDir.listFiles();
        if (array != null && array.length > 0) {
            for (File file : array) {
                // filePaths must be mutable; an unmodifiable list makes add throw
                // UnsupportedOperationException.
                filePaths.add(file.getPath());
            }
        }
        callback.onFrames(filePaths);
    }
}
