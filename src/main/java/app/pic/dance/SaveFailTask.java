/*
 * Runnable that shows a toast saying the video could not be saved.
 */
package app.pic.dance;

import app.callbacks.ToastHelper;

public final class SaveFailTask implements Runnable {
    @Override
    public final void run() {
        ToastHelper.showToast("视频保存失败，请稍后重试", 0);
    }
}
