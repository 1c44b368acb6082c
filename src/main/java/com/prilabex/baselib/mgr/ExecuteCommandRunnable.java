/*
 * Runs one FFmpeg command with the stored arguments and passes a CommandCallback built from the
 * same manager, output path, activity and save callback. Results therefore reach the caller only
 * through that callback, on whatever thread invokes run().
 */
package com.prilabex.baselib.mgr;

import android.app.Activity;

import com.coder.ffmpeg.jni.FFmpegCommand;
import com.prilabex.baselib.utils.FileUtils;


public final class ExecuteCommandRunnable implements Runnable {

    public final VideoManager processor;
    public final String[] cmd;
    public final String outputPath;
    public final Activity activity;


    public final FileUtils.BitmapSaveCallback listener;

    public ExecuteCommandRunnable(VideoManager videoManager, String[] command, String outputPath,
                                   Activity activity1, FileUtils.BitmapSaveCallback callback) {
        processor = videoManager;
        cmd = command;
        this.outputPath = outputPath;
        activity = activity1;
        listener = callback;
    }

    public final void run() {
        // For a null manager, getClass() throws NullPointerException here, before any FFmpeg
        // command is started.
        processor.getClass();
        FFmpegCommand.runCmd(cmd, new CommandCallback(processor, outputPath, activity, listener));
    }

}
