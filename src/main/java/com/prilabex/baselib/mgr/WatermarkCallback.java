/*
 * Handles the end of an ffmpeg watermark command. When the command completes, the picture path
 * held in the listener's token gets the "_wm" suffix, and if that file exists it is opened as an
 * image from the current activity. Start, progress and cancel do nothing.
 */
package com.prilabex.baselib.mgr;

import com.coder.ffmpeg.call.IFFmpegCallBack;
import com.prilabex.baselib.utils.AsyncTaskManager;
import com.prilabex.baselib.utils.FileOpenUtils;
import com.prilabex.baselib.utils.FileUtils;

import syrolin.PicDetailCallback;
import app.activity.AppBootstrap;
import app.callbacks.CommonHelpers;

public final class WatermarkCallback implements IFFmpegCallBack {

    public static WatermarkCallback instance;
    public Listener listener;

    /**
     * Puts "_wm" before the last dot, so "/pics/a.jpg" becomes "/pics/a_wm.jpg"; a path with no
     * dot makes substring throw StringIndexOutOfBoundsException.
     */
    public static String addWatermarkSuffix(String absolutePath) {
        String extension = absolutePath.substring(absolutePath.lastIndexOf("."));
        String name = absolutePath.substring(0, absolutePath.lastIndexOf("."));
        return CommonHelpers.concatThree(name, "_wm", extension);
    }

    /**
     * Acts only when listener is set, and listener must be a PicDetailCallback or the cast throws.
     * The watermarked file is opened as an image only if it exists.
     */
    @Override
    public void onComplete() {
        if (listener != null) {
            PicDetailCallback detailCallback = (PicDetailCallback) listener;
            String picPath = detailCallback.token;

            if (instance == null) {
                instance = new WatermarkCallback();
            }
            boolean isExist = FileUtils.exists(addWatermarkSuffix(picPath));
            if (isExist) {
                AsyncTaskManager.getInstance(AppBootstrap.getCurrentActivity());
                String watermarkPath = addWatermarkSuffix(detailCallback.token);
                FileOpenUtils.openFile(AppBootstrap.getCurrentActivity(), watermarkPath, "image/*");
            }
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        if (listener != null) {
            listener.getClass();
        }
    }

    /**
     * Only completion acts, so a cancelled command opens nothing.
     */
    @Override
    public void onCancel() {
    }

    @Override
    public void onProgress(int progress, long msTimestamp) {
    }

    @Override
    public void onStart() {
    }

    public interface Listener {
    }
}
