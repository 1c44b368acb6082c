/*
 * Download listener that answers the video callback in both outcomes: with the local path on
 * success, or with the entity's remote picUrl on failure, ignoring the error text and download
 * parameters. If callback is null, nothing is reported.
 */
package com.prilabex.deepstorypostai.manage;

import com.prilabex.baselib.entities.MellaZoDbDataEntity;
import com.prilabex.baselib.entities.FileDownParam;
import com.prilabex.baselib.utils.FileUtils;
import app.calnovik.CalnoVikTask;

/**
 * 图片下载监听器，下载失败时回传原图地址
 */
public final class PicDownloadListener implements FileUtils.DownloadListener {
    public final CalnoVikTask.VideoCallback callback;
    public final MellaZoDbDataEntity picEntity;

    public PicDownloadListener(MellaZoDbDataEntity picEntity, CalnoVikTask.VideoCallback callback) {
        this.callback = callback;
        this.picEntity = picEntity;
    }

    @Override
    public void onDownloadSuccess(String localPath) {
        if (this.callback != null) {
            this.callback.onVideoReady(localPath);
        }
    }

    @Override
    public void onDownloadFailed(String error, FileDownParam downParam) {
        if (this.callback != null) {
            this.callback.onVideoReady(this.picEntity.picUrl);
        }
    }
}
