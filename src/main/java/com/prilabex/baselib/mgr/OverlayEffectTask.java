/*
 * Burns a fixed PNG image over a video by running FFmpeg. run finds the image inside the directory
 * that FileUtils.getDirPath returns for "ai_koubo_pic" and builds a re-encode command. It passes
 * the command to FFmpegCommand.runCmd with an AddImageVideoCallback, which receives the activity,
 * the caller's callback, the stored file and both paths.
 */
package com.prilabex.baselib.mgr;

import android.app.Activity;

import com.coder.ffmpeg.jni.FFmpegCommand;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.baselib.utils.FileUtils.BitmapSaveCallback;

import java.io.File;

import app.callbacks.FragmentHelper;

public final class OverlayEffectTask implements Runnable {
    public final VideoManager videoManager;
    public final Activity activity;
    public final String inputPath;
    public final String outputPath;
    public final BitmapSaveCallback callback;
    public final File file;

    public OverlayEffectTask(
            Activity activity,
            VideoManager videoManager,
            BitmapSaveCallback callback,
            File file,
            String inputPath,
            String outputPath) {
        this.videoManager = videoManager;
        this.activity = activity;
        this.inputPath = inputPath;
        this.outputPath = outputPath;
        this.callback = callback;
        this.file = file;
    }

    @Override
    public final void run() {
        Activity activity = this.activity;
        String inputPath = this.inputPath;
        String outputPath = this.outputPath;
        BitmapSaveCallback callback = this.callback;
        File file = this.file;
        String overlayImagePath =
                new StringBuilder()
                        .append(FileUtils.getDirPath(activity, "ai_koubo_pic"))
                        .append(File.separator)
                        .append("effict_happynewyear.png").toString();
        // overlay=0:0 pins the image's top-left corner to the video's top-left corner. The video
        // is re-encoded with libx264 (main profile, fast preset) into yuv420p pixels, and -c:a
        // copy passes the audio through unchanged.
        String[] args = {
            "ffmpeg",
            "-i",
            inputPath,
            "-i",
            overlayImagePath,
            "-filter_complex",
            "overlay=0:0",
            "-c:v",
            "libx264",
            "-profile:v",
            "main",
            "-preset",
            "fast",
            "-c:a",
            "copy",
            "-pix_fmt",
            "yuv420p",
            outputPath
        };
        StringBuilder sb = new StringBuilder();
        for (String arg : args) {
            sb.append(arg).append(" ");
        }
        sb.toString();
        // The stored file reaches only the callback; the command itself reads inputPath and the
        // overlay image and writes outputPath.
        FFmpegCommand.runCmd(
                args, new AddImageVideoCallback(activity, callback, file, outputPath, inputPath));
    }
}
