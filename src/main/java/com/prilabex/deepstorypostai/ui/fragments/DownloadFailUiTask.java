/*
 * Runnable that marks one video's download as failed in the fragment's list adapter; the download
 * callback posts it to the UI thread.
 */
package com.prilabex.deepstorypostai.ui.fragments;

/*
 *    下载失败,刷新UI
 */
public final class DownloadFailUiTask implements Runnable {
    public final VideoHistoryFragment2.VideoDownloadCallback callback;

    public DownloadFailUiTask(VideoHistoryFragment2.VideoDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.adapter.updateDownloadState(callback.entity,false);
    }
}
