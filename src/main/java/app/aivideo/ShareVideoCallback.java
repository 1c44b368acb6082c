package app.aivideo;

import android.text.TextUtils;

import com.prilabex.baselib.utils.FileOpenUtils;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.deepstorypostai.ui.SaveFailRunnable;

import app.activity.AppBootstrap;

/**
 * Download of a video to share: the file is handed to a video app; a failed download (empty path)
 * dismisses the loading popup and says it failed.
 */
public final class ShareVideoCallback implements FileUtils.BitmapSaveCallback {
    public final LoadingController loader;

    public ShareVideoCallback(LoadingController loader) {
        this.loader = loader;
    }

    @Override
    public void onSaved(String path) {
        loader.dismiss();
        if (TextUtils.isEmpty(path)) {
            AppBootstrap.getCurrentActivity().runOnUiThread(new SaveFailRunnable());
            return;
        }
        AppBootstrap.getCurrentActivity().runOnUiThread(
                () -> FileOpenUtils.openFile(AppBootstrap.getCurrentActivity(), path, "video/*"));
    }
}
