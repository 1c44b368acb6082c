/*
 * Adapts FileUtils.DownloadListener to DownloadCallback. The local path is passed on success and
 * an empty string on failure, so callers recognise failure by the empty path, unlike
 * downloadVideo, which passes the remote URL on failure.
 */
package com.prilabex.libaiperson.manager;

import com.prilabex.baselib.entities.FileDownParam;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.libaiperson.fragment.RetryLoadCallback;

public final class DownloadCallbackAdapter implements FileUtils.DownloadListener {
    public final AiVideoTaskManager.DownloadCallback callback;

    public DownloadCallbackAdapter(RetryLoadCallback retryLoadCallback) {
        this.callback = retryLoadCallback;
    }

    @Override
    public final void onDownloadSuccess(String path) {
        if (this.callback != null) {
            this.callback.onFinished(path);
        }

    }

    @Override
    public final void onDownloadFailed(String path, FileDownParam param) {
        if (this.callback != null) {
            this.callback.onFinished("");
        }

    }
}
