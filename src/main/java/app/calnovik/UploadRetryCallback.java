/*
 * Runs once a compressed copy of a task's source picture has been saved. It switches to the
 * current activity's UI thread and uploads that copy for the task, or the original picture when
 * the saver reports an empty path.
 */
package app.calnovik;

import app.activity.AppBootstrap;
import com.prilabex.baselib.utils.FileUtils;

public final class UploadRetryCallback implements FileUtils.BitmapSaveCallback {
    public final String taskId;
    public final String originalPath;

    public UploadRetryCallback(String taskId, String originalPath) {
        this.taskId = taskId;
        this.originalPath = originalPath;
    }

    @Override
    public final void onSaved(String compressedPath) {
        AppBootstrap.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if (!compressedPath.isEmpty()) {
                    CalnoVikTask.uploadOriginalPic(compressedPath, taskId);
                } else {
                    CalnoVikTask.uploadOriginalPic(originalPath, taskId);
                }
            }
        });
    }
}
