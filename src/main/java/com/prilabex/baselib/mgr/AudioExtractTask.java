/*
 * Pulls the audio out of a video with one FFmpeg command. run builds the argument list from the
 * stored input and output paths and removes any existing output file. It then hands the list to
 * FFmpegCommand.runCmd with an ExtractAudioCallback, which carries the activity, the output file,
 * the output path and the caller's BitmapSaveCallback.
 */
package com.prilabex.baselib.mgr;

import android.app.Activity;

import com.coder.ffmpeg.jni.FFmpegCommand;
import com.prilabex.baselib.utils.FileUtils.BitmapSaveCallback;

import java.io.File;

public final class AudioExtractTask implements Runnable {
    public final VideoManager videoManager;
    public final String outputPath;
    public final String inputPath;
    public final Activity activity;
    public final BitmapSaveCallback callback;

    public AudioExtractTask(
            VideoManager videoManager,
            String outputPath,
            String inputPath,
            Activity activity,
            BitmapSaveCallback callback) {
        this.videoManager = videoManager;
        this.outputPath = outputPath;
        this.inputPath = inputPath;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void run() {
        String outputPath = this.outputPath;
        String inputPath = this.inputPath;
        Activity activity = this.activity;
        BitmapSaveCallback callback = this.callback;
        // -map a keeps only the audio streams, and -q:a 0 asks the encoder for its highest
        // variable quality. FFmpeg picks the container from the extension of outputPath.
        String[] args = {"ffmpeg", "-i", inputPath, "-q:a", "0", "-map", "a", outputPath};
        StringBuilder sb = new StringBuilder();
        for (String arg : args) {
            sb.append(arg).append(" ");
        }
        sb.toString();
        File outputFile = new File(outputPath);
        if (outputFile.exists()) {
            outputFile.delete();
        }
        FFmpegCommand.runCmd(
                args, new ExtractAudioCallback(activity, outputFile, callback, outputPath));
    }
}
