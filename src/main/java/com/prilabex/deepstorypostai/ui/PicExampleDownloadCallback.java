package com.prilabex.deepstorypostai.ui;

import com.prilabex.baselib.entities.FileDownParam;
import com.prilabex.baselib.utils.FileUtils;

import dispatch.DispatchTask;

/**
 * Download of an example picture in full (the example detail page's "draw end" for VIP users):
 * the written file goes to the page on its handler (DispatchTask 20, onDownloadResult); a failure
 * shows the download-failed toast (androidx.activity.d_2 28).
 */
public final class PicExampleDownloadCallback implements FileUtils.DownloadListener {
    public final MellaZoExampleDetailActivity activity;

    public PicExampleDownloadCallback(MellaZoExampleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadSuccess(String path) {
        activity.handler.post(new DispatchTask(this, 20, path));
    }

    @Override
    public void onDownloadFailed(String msg, FileDownParam param) {
        activity.runOnUiThread(new androidx.activity.d_2(28, this));
    }
}
