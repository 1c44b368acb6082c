package app.aivideo;

import com.prilabex.baselib.entities.FileDownParam;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.deepstorypostai.ui.SaveFailRunnable;

import app.activity.AppBootstrap;

/** Download of a video to save: the file goes to the album, a failure dismisses the loading popup. */
public final class PageUpdateCallback implements FileUtils.DownloadListener {
    public final LoadingController loader;

    public PageUpdateCallback(LoadingController loader) {
        this.loader = loader;
    }

    @Override
    public void onDownloaded(String path) {
        loader.saveToAlbum(path);
    }

    @Override
    public void onDownloadFailed(String msg, FileDownParam param) {
        loader.dismiss();
        AppBootstrap.getCurrentActivity().runOnUiThread(new SaveFailRunnable());
    }
}
