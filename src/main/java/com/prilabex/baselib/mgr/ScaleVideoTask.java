/*
 * Shrinks a video so that its longer side is 768 pixels. run reads the first frame through the
 * given VideoManager to learn the orientation, picks the scale filter and deletes any old output.
 * It then starts FFmpeg with a VideoCompressCallback2, which gets the activity, the output file,
 * the output path and the caller's callback.
 */
package com.prilabex.baselib.mgr;

import android.app.Activity;
import android.graphics.Bitmap;

import com.coder.ffmpeg.jni.FFmpegCommand;
import com.prilabex.baselib.utils.FileUtils.BitmapSaveCallback;

import java.io.File;
import java.util.Locale;

public final class ScaleVideoTask implements Runnable {
    public final VideoManager videoManager;
    public final String inputPath;
    public final String outputPath;
    public final Activity activity;
    public final BitmapSaveCallback callback;

    public ScaleVideoTask(
            VideoManager videoManager,
            String inputPath,
            String outputPath,
            Activity activity,
            BitmapSaveCallback callback) {
        this.videoManager = videoManager;
        this.inputPath = inputPath;
        this.outputPath = outputPath;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void run() {
        VideoManager videoManager = this.videoManager;
        String inputPath = this.inputPath;
        String outputPath = this.outputPath;
        Activity activity = this.activity;
        BitmapSaveCallback callback = this.callback;
        // getThumbnail returns null for an empty path, a missing file or a read error, and the
        // width check below then throws before any command is started.
        Bitmap thumbnail = videoManager.getThumbnail(inputPath);
        // The longer side becomes 768; -2 keeps the aspect ratio with an even size
        int scaleWidth = -2;
        int scaleHeight = 768;
        // Ties go to the width branch. A 1920x1080 frame gives scale=768:-2, so 768x432, while
        // 1080x1920 gives scale=-2:768, so 432x768.
        if (thumbnail.getWidth() >= thumbnail.getHeight()) {
            scaleWidth = 768;
            scaleHeight = -2;
        }
        String[] args = {"ffmpeg", "-i", inputPath, "-vf", String.format(Locale.CHINA, "scale=%s:%s", scaleWidth, scaleHeight), outputPath};
        StringBuilder sb = new StringBuilder();
        for (String arg : args) {
            sb.append(arg).append(" ");
        }
        sb.toString();
        // The argument list has no -y flag, so any stale output file is removed beforehand.
        File outputFile = new File(outputPath);
        if (outputFile.exists()) {
            outputFile.delete();
        }
        FFmpegCommand.cancel();
        FFmpegCommand.runCmd(
                args, new VideoCompressCallback2(activity, outputFile, callback, outputPath));
    }
}
