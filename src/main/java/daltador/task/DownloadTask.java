/*
 * Resolves a remote file to a local path for the video manager. On onReady it reuses the copy at
 * MosaicTaskPoller.getCachePath if that copy is large enough; otherwise it downloads the file to
 * that path. Every outcome then hands a string to the optional path callback. When the callback is
 * null, the file is still cached but nothing is reported.
 */
package daltador.task;

import com.prilabex.baselib.entities.FileDownParam;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.mgr.VideoManager;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.libaipicmosaic.ui.MellaZoMosaicPlayActivity;

/**
 * 单个文件下载任务
 * 检查缓存有效性，无效则触发下载，结果通过回调返回
 */
public final class DownloadTask implements VideoManager.VideoPlayCallback {
    /**
     * Remote address, and also the key from which the cache path is derived on each call.
     */
    public final String url;
    public final MosaicTaskPoller.DownloadCallback callback;

    /**
     * The callback may be null. Every handler below checks for null before reporting, and reports
     * through the play activity's PathCallback.
     */
    public DownloadTask(String url, MellaZoMosaicPlayActivity.PathCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public final void onReady() {
        String cachePath = MosaicTaskPoller.getCachePath(url);
        // The size must be strictly above UserManage.minVideoBytes, so a file of exactly that size
        // counts as not cached and is downloaded again. MosaicTaskPoller.isCached only needs more
        // than 0 bytes.
        boolean cached = FileUtils.exists(cachePath) && FileUtils.getFileSize(cachePath) > UserManage.minVideoBytes;

        if (cached) {
            if (callback != null) {
                String path = MosaicTaskPoller.getCachePath(url);
                ((MellaZoMosaicPlayActivity.PathCallback) callback).onPath(path);
            }
            return;
        }

        String outPath = MosaicTaskPoller.getCachePath(url);
        FileUtils.prepareFile(outPath);

        FileDownParam param = new FileDownParam();
        param.setOutPath(outPath);
        param.setUrl(url);
        param.setOnFileWriteCallback(new FileUtils.DownloadListener() {
            @Override
            public final void onDownloadFailed(String path, FileDownParam p) {
                // On failure the remote url itself is reported, not a local path.
                if (callback != null) {
                    ((MellaZoMosaicPlayActivity.PathCallback) callback).onPath(url);
                }
            }

            @Override
            public final void onDownloadSuccess(String path) {
                if (callback != null) {
                    ((MellaZoMosaicPlayActivity.PathCallback) callback).onPath(path);
                }
            }
        });
        FileUtils.downloadFile(param);
    }

    @Override
    public final void onPlayFailed() {
        if (callback != null) {
            ((MellaZoMosaicPlayActivity.PathCallback) callback).onPath("");
        }
    }

    @Override
    public final void onContentExpired() {
        // Expired content reports the string "0".
        if (callback != null) {
            String path = String.valueOf(0);
            ((MellaZoMosaicPlayActivity.PathCallback) callback).onPath(path);
        }
    }
}
