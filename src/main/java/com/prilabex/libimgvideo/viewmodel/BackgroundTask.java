package com.prilabex.libimgvideo.viewmodel;

import android.graphics.Bitmap;

import com.prilabex.baselib.mgr.VideoManager;
import com.prilabex.libpicdance.ui.FuncTestAnimMakeActivity;

import app.callback2.TaskRunnable;

/**
 * Work for a pool thread; target must be the class its case casts to. For the animation test page
 * it takes a frame of the style's example video and shows it on the video view as its cover.
 */
public final class BackgroundTask implements Runnable {
    public final int type;
    public final Object target;

    public BackgroundTask(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void run() {
        FuncTestAnimMakeActivity activity = (FuncTestAnimMakeActivity) target;
        Bitmap bitmap = VideoManager.getInstance().getThumbnail(activity.styleConfig.url);
        // No frame, no cover: the view keeps what it shows.
        if (bitmap != null) {
            activity.runOnUiThread(new TaskRunnable(activity, 10, bitmap));
        }
    }
}
