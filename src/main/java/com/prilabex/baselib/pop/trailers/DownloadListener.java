/*
 * Download callback that ignores the saved path, for downloads whose result nobody waits on.
 */
package com.prilabex.baselib.pop.trailers;

import com.prilabex.baselib.utils.FileUtils;

public final class DownloadListener implements FileUtils.BitmapSaveCallback {
    @Override
    public void onSaved(String filePath) {
    }
}
