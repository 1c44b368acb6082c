/*
 * Receives the copied picture's path from PickResultCallback, stores it as the fragment's current
 * image and starts the upload through the upload view model. A null or empty path does nothing.
 */
package syrolin;

import android.text.TextUtils;

import com.prilabex.baselib.utils.FileUtils;

import java.io.File;

public final class ImageUploadCallback implements FileUtils.BitmapSaveCallback {
    public final PickResultCallback owner;
    public ImageUploadCallback(PickResultCallback host) { this.owner = host; }

    @Override
    public final void onSaved(String path) {
        if (!TextUtils.isEmpty(path)){
            File file = new File(path);
            file.length();
            SyroLinFragment parent = owner.fragment;
            // EnhanceResponseCallback reads currentImagePath when it saves the history row, so the
            // path must be set before the upload starts.
            parent.currentImagePath = path;
            parent.uploadViewModel.uploadImage(path);
        }
    }
}
