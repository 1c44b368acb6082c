/*
 * Runnable carrying one download percentage, posted to the UI thread by the download callback,
 * which pushes that value into the adapter row for the video.
 */
package com.prilabex.deepstorypostai.ui.fragments;

/*
 *    下载视频进度条更新runnable
 */
public final class DownloadProgressTask implements Runnable {
    public final VideoHistoryFragment2.VideoDownloadCallback callback;
    public final int progress;

    public DownloadProgressTask(VideoHistoryFragment2.VideoDownloadCallback callback, int progress) {
        this.callback = callback;
        this.progress = progress;
    }

    @Override
    public void run() {
        callback.fragment.adapter.updateDownloadProgress(callback.entity, progress);
    }
}
