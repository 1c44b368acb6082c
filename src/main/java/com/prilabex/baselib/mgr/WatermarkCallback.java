package com.prilabex.baselib.mgr;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.coder.ffmpeg.call.IFFmpegCallBack;

/**
 * Puts the app's watermark on a saved video or picture before it is saved or shared. The work
 * runs as an ffmpeg command (TaskRunnable2 case 24: the watermark image overlaid at the top-left
 * into {@link #addWatermarkSuffix}(input)); this object is that command's callback and hands the
 * outcome to {@link #listener} on the main thread. One instance is shared through
 * {@link #instance}.
 */
public final class WatermarkCallback implements IFFmpegCallBack {

    /** Outcome of one watermark run. */
    public interface Listener {
        void onWatermarkDone(String outputPath);

        void onWatermarkFailed(String msg);
    }

    public static WatermarkCallback instance;

    public Listener listener;
    /** The file the running command writes. */
    public String outputPath;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static WatermarkCallback getInstance() {
        if (instance == null) {
            instance = new WatermarkCallback();
        }
        return instance;
    }

    /**
     * The watermarked copy's path: "_watermark" before the extension ("/a/b.mp4" gives
     * "/a/b_watermark.mp4"); "" for an empty path.
     */
    public static String addWatermarkSuffix(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        if (dot <= slash) {
            return path + "_watermark";
        }
        return path.substring(0, dot) + "_watermark" + path.substring(dot);
    }

    /** Start and progress are not shown; only the outcome is passed on. */
    @Override
    public void onStart() {
        // The listener hears only the outcome.
    }

    @Override
    public void onProgress(int progress, long progressTime) {
        // The listener hears only the outcome.
    }

    @Override
    public void onCancel() {
        deliverFailure("cancelled");
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        deliverFailure(errorCode + ":" + errorMsg);
    }

    @Override
    public void onComplete() {
        Listener target = listener;
        String path = outputPath;
        if (target != null) {
            mainHandler.post(() -> target.onWatermarkDone(path));
        }
    }

    private void deliverFailure(String msg) {
        Listener target = listener;
        if (target != null) {
            mainHandler.post(() -> target.onWatermarkFailed(msg));
        }
    }
}
