/*
 * Runs one FFmpeg command and hands the outcome to a FileCommandCallback. That callback carries
 * the manager, the save callback, tag, activity, flag, extra string and file. This class only
 * stores those values and forwards them unchanged; how they are used is decided by that callback.
 */
package com.prilabex.baselib.mgr;

import android.app.Activity;

import com.coder.ffmpeg.jni.FFmpegCommand;
import com.prilabex.baselib.utils.FileUtils;

import java.io.File;

import outputs.FileSaveCallback;

public final class ExecuteFileRunnable implements Runnable {


    public final VideoManager processor;
    public final String[] cmd;
    public final FileUtils.BitmapSaveCallback listener;
    public final String tag;
    public final Activity activity;

    public final Boolean flag;


    public final String extra;
    public final File file;

    /**
     * The FileSaveCallback argument is stored in a FileUtils.BitmapSaveCallback field, so it must
     * be that type or a subtype for the assignment to compile.
     */
    public ExecuteFileRunnable(VideoManager videoManager, String[] command, FileSaveCallback callback, String tag,
                              Activity activity1, Boolean flag, String extra, File file1) {
        processor = videoManager;
        cmd = command;
        listener = callback;
        this.tag = tag;
        activity = activity1;
        this.flag = flag;
        this.extra = extra;
        file = file1;
    }

    public final void run() {
        // For a null manager, this throws NullPointerException before the command runs.
        processor.getClass();
        FFmpegCommand.runCmd(cmd, new FileCommandCallback(processor, listener, tag, activity, flag, extra, file));
    }
}
