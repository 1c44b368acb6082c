/*
 * Receives a saved file path and passes it to SyroLinFragment.uploadImage. When the saved path is
 * empty, it uses the path given at construction instead.
 */
package syrolin;

import com.prilabex.baselib.utils.FileUtils;

public final class UploadFallbackCallback implements FileUtils.BitmapSaveCallback {
    public final SyroLinFragment fragment;
    public final String fallbackPath;
    public UploadFallbackCallback(SyroLinFragment host, String path) {
        this.fragment = host;
        this.fallbackPath = path;
    }

    @Override
    public final void onSaved(String part) {
        if (!part.isEmpty()) {
            fragment.uploadImage(part);
        } else {
            fragment.uploadImage(fallbackPath);
        }
    }
}
