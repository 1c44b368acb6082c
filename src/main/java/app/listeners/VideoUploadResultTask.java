/*
 * Handles the result of a video pick. It reads the returned intent's URI, resolves it to a file
 * path and hands that path to an optional selection listener on the running thread. It then posts
 * setVideoPath with the stored int to the activity's UI thread.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.baselib.widgets.AiBoxFuncTestVideoUploadView;

import java.io.File;
import java.util.Objects;

public final class VideoUploadResultTask implements Runnable {
    public final AiBoxFuncTestVideoUploadView uploadHolder;
    public final ActivityResult activityResult;
    public final BaseBindActivity uploadView;
    /**
     * Passed unchanged as the first argument of setVideoPath.
     */
    public final int uploadListener;
    public final AiBoxFuncTestVideoUploadView.OnVideoPathSelectedListener selectedListener;

    public VideoUploadResultTask(AiBoxFuncTestVideoUploadView uploadHolder, ActivityResult activityResult, AiBoxFuncTestVideoUploadView.OnVideoPathSelectedListener selectedListener,
                                 BaseBindActivity uploadView, int uploadListener) {
        this.uploadHolder = uploadHolder;
        this.activityResult = activityResult;
        this.selectedListener = selectedListener;
        this.uploadView = uploadView;
        this.uploadListener = uploadListener;
    }

    @Override
    public void run() {
        // This task needs a result that carries an intent; with a null intent, the calls that
        // follow throw NullPointerException.
        Intent intent = activityResult.getData();
        Objects.toString(intent);
        intent.getDataString();
        Uri data = intent.getData();
        Objects.toString(data);
        String videoPath = FileUtils.getPathFromUri(data);
        File file = new File(videoPath);
        file.length();
        file.exists();
        // The listener runs on whatever thread runs this task, before the view update is posted.
        if (selectedListener != null) {
            selectedListener.onPathSelected(videoPath);
        }
        // The path is captured by the lambda, so the UI thread gets the same value that the
        // listener received.
        uploadView.runOnUiThread(() -> uploadHolder.setVideoPath(uploadListener, videoPath));
    }
}
