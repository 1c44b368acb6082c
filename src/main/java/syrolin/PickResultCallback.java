/*
 * Handles the picture picker's activity result. On RESULT_OK, a background thread reads the picked
 * item from the KEY_BUNDLE_DATA extra, posts a UI action and copies the file into the enhance
 * folder, handing the copy to ImageUploadCallback. Cancelled results and missing data are ignored.
 */
package syrolin;

import android.app.Activity;

import androidx.activity.result.ActivityResult;

import com.prilabex.baselib.entities.LocalPictureVideoResult;
import com.prilabex.baselib.utils.FileUtils;

import java.io.File;

import java.util.concurrent.Executors;

public final class PickResultCallback implements androidx.activity.result.ActivityResultCallback {
    public final SyroLinFragment fragment;
    public PickResultCallback(SyroLinFragment host) { this.fragment = host; }

    @Override
    public final void onActivityResult(Object o) {
        ActivityResult result = (ActivityResult) o;
        if (result.getResultCode() == Activity.RESULT_OK) {
            // Each accepted result creates a new cached pool, so reading the extra and copying the
            // file stay off the main thread.
            Executors.newCachedThreadPool().submit(() -> {
                // The picked picture is copied into the enhance folder and uploaded from there.
                LocalPictureVideoResult picked = result.getData() == null ? null
                        : result.getData().getParcelableExtra("KEY_BUNDLE_DATA");
                if (picked == null) {
                    return;
                }
                // The UI action is posted before the copy starts, so it does not wait for the copy
                // to finish.
                fragment.fragmentActivity.runOnUiThread(new app.listeners.UiActionRunnable(28, this));
                FileUtils.copyFile(picked.filePath, FileUtils.getDirPath(fragment.fragmentActivity, "ai_pic_enhance"),
                        new File(picked.filePath).getName(), new ImageUploadCallback(this));
            });
        }
    }
}
