/*
 * Runnable that shows a toast saying the video was saved to the album.
 */
package app.pic.dance;

import app.callbacks.ToastHelper;

public final class SaveSuccessTask implements Runnable {
    @Override
    public final void run() {
        ToastHelper.showToast("视频已保存至相册", 0);
    }
}
