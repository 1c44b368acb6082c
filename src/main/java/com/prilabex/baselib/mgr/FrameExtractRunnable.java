/*
 * Extracts still frames from a video with FFmpeg. run() builds a command that reads inputPath,
 * samples it at fps frames per second and writes images named by outputPattern. It then runs the
 * command with a VideoCompressCallback holding the listener, the result list and the output
 * directory.
 */
package com.prilabex.baselib.mgr;

import android.app.Activity;

import com.coder.ffmpeg.jni.FFmpegCommand;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class FrameExtractRunnable implements Runnable {
    public final VideoManager processor;
    public final String inputPath;
    public final float fps;
    public final String outputPattern;
    public final Activity activity;
    public final VideoManager.Listener listener;
    public final List<String> results;
    public final File outputDir;

    public FrameExtractRunnable(VideoManager videoManager, String inputPath, float fps, String outputPattern, Activity activity1,
                       VideoManager.Listener frameListener, ArrayList<String> resultList, File outputDir1) {
        processor = videoManager;
        this.inputPath = inputPath;
        this.fps = fps;
        this.outputPattern = outputPattern;
        activity = activity1;
        listener = frameListener;
        results = resultList;
        outputDir = outputDir1;
    }

    public final void run() {
        processor.getClass();
        // The float is concatenated as text, so fps 2f gives the filter "fps=2.0". "-y" lets
        // FFmpeg overwrite frames already matching the pattern, and -qscale:v is fixed at 20.
        String[] cmd = new String[]{"ffmpeg", "-y", "-i", inputPath, "-vf", "fps=" + fps, "-qscale:v", String.valueOf(20), outputPattern};
        StringBuilder sb = new StringBuilder();
        for (String s : cmd) {
            sb.append(s).append(" ");
        }
        sb.toString();
        // FFmpegCommand.cancel() is invoked before runCmd, so the extraction is issued right after
        // that call.
        FFmpegCommand.cancel();
        FFmpegCommand.runCmd(cmd, new VideoCompressCallback(activity, listener, results, outputDir));
    }
}
