/*
 * Uploads the original photo of a failed task after a scaled copy has been saved. onSaved moves to
 * the current activity's UI thread and then calls ZaltaRelManager.uploadOriginalPic with the saved
 * path. If that path is empty, it sends the original path kept at construction instead. Both
 * branches use the same task id.
 */
package app.pic.dance;

import app.activity.AppBootstrap;

import com.prilabex.baselib.utils.FileUtils;

public final class OriginalPicUploadCallback implements FileUtils.BitmapSaveCallback {
    public final String originalPath;
    public final String taskId;

    public OriginalPicUploadCallback(String taskId, String originalPath) {
        this.taskId = taskId;
        this.originalPath = originalPath;
    }

    @Override
    public final void onSaved(String str) {
        AppBootstrap.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // An empty path means the scaled copy was not written, so the original is uploaded.
                if (!str.isEmpty()) {
                    ZaltaRelManager.uploadOriginalPic(str, OriginalPicUploadCallback.this.taskId);
                } else {
                    ZaltaRelManager.uploadOriginalPic(OriginalPicUploadCallback.this.originalPath, OriginalPicUploadCallback.this.taskId);
                }
            }
        });
    }
}
