/*
 * Runnable that marks one video's download as finished in the fragment's adapter after the
 * callback has handed the file to the album save.
 */
package com.prilabex.deepstorypostai.ui.fragments;

/*
 *    下载成功,刷新UI
 */
public final class DownloadSuccessUiTask implements Runnable {
    public final VideoHistoryFragment2.VideoDownloadCallback callback;

    public DownloadSuccessUiTask(VideoHistoryFragment2.VideoDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.adapter.updateDownloadState(callback.entity,true);
    }
}
