package com.prilabex.baselib.mgr;

import android.app.Activity;

import com.coder.ffmpeg.call.IFFmpegCallBack;
import com.prilabex.baselib.utils.FileUtils;

/**
 * Outcome of one ffmpeg command run by ExecuteCommandRunnable (e.g. cutting a video): the output
 * path when it completes, "" when it fails or is cancelled. Start, failure and cancel are logged
 * under "ffmpeg_command".
 */
public final class CommandCallback implements IFFmpegCallBack {
    public final VideoManager videoManager;
    public final String outputPath;
    public final Activity activity;
    public final FileUtils.BitmapSaveCallback listener;

    public CommandCallback(VideoManager videoManager, String outputPath, Activity activity,
                           FileUtils.BitmapSaveCallback listener) {
        this.videoManager = videoManager;
        this.outputPath = outputPath;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onStart() {
        UserManage.logEvent(activity, "ffmpeg_command", "&state=start&output=" + outputPath);
    }

    @Override
    public void onProgress(int progress, long progressTime) {
        // Only the outcome is passed on.
    }

    @Override
    public void onCancel() {
        UserManage.logEvent(activity, "ffmpeg_command", "&state=cancel");
        deliver("");
    }

    @Override
    public void onComplete() {
        deliver(outputPath);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        UserManage.logEvent(activity, "ffmpeg_command", "&state=error&code=" + errorCode + "&error=" + errorMsg);
        deliver("");
    }

    private void deliver(String path) {
        if (listener != null) {
            listener.onSaved(path);
        }
    }
}
