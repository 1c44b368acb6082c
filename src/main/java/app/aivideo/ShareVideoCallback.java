package app.aivideo;

import com.prilabex.baselib.entities.FileDownParam;
import com.prilabex.baselib.utils.FileOpenUtils;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.deepstorypostai.ui.SaveFailRunnable;

import app.activity.AppBootstrap;

/** Download of a video to share: the file is handed to a video app, a failure dismisses the loading popup. */
public final class ShareVideoCallback implements FileUtils.DownloadListener {
    public final LoadingController loader;

    public ShareVideoCallback(LoadingController loader) {
        this.loader = loader;
    }

    @Override
    public void onDownloaded(String path) {
        loader.dismiss();
        AppBootstrap.getCurrentActivity().runOnUiThread(
                () -> FileOpenUtils.openFile(AppBootstrap.getCurrentActivity(), path, "video/*"));
    }

    @Override
    public void onDownloadFailed(String msg, FileDownParam param) {
        loader.dismiss();
        AppBootstrap.getCurrentActivity().runOnUiThread(new SaveFailRunnable());
    }
}
