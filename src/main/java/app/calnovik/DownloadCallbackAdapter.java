/*
 * Adapts a file-download listener to a VideoCallback: it forwards the saved path on success and an
 * empty string on failure, so receivers must treat an empty path as no video. With a null
 * callback, both events do nothing.
 */
package app.calnovik;

import com.prilabex.baselib.entities.FileDownParam;
import com.prilabex.baselib.utils.FileUtils;

public final class DownloadCallbackAdapter implements FileUtils.DownloadListener {
    public final CalnoVikTask.VideoCallback callback;

    public DownloadCallbackAdapter(CalnoVikTask.VideoCallback listener) {
        this.callback = listener;
    }

    @Override
    public final void onDownloadSuccess(String path) {
        if (callback != null) {
            callback.onVideoReady(path);
        }
    }

    @Override
    public final void onDownloadFailed(String url, FileDownParam param) {
        if (callback != null) {
            callback.onVideoReady("");
        }
    }
}
