package app.aivideo;

import android.text.TextUtils;

import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.deepstorypostai.ui.SaveFailRunnable;

import app.activity.AppBootstrap;

/**
 * Download of a video to save: the file goes to the album; a failed download (empty path)
 * dismisses the loading popup and says the save failed.
 */
public final class PageUpdateCallback implements FileUtils.BitmapSaveCallback {
    public final LoadingController loader;

    public PageUpdateCallback(LoadingController loader) {
        this.loader = loader;
    }

    @Override
    public void onSaved(String path) {
        if (TextUtils.isEmpty(path)) {
            loader.dismiss();
            AppBootstrap.getCurrentActivity().runOnUiThread(new SaveFailRunnable());
            return;
        }
        loader.saveToAlbum(path);
    }
}
