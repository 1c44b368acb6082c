package com.prilabex.deepstorypostai.ui;

import app.camera.DispatchRunnable;
import app.listeners.UiActionRunnable;
import com.prilabex.baselib.entities.FileDownParam;
import com.prilabex.baselib.utils.FileUtils;

/**
 * 图片下载回调接口实现类
 *
 * <p>处理文件下载的各种情况：
 * <ul>
 *   <li>下载错误：通过 handler 提示用户</li>
 *   <li>重试下载：2秒后自动重试，超过5次后提示失败</li>
 * </ul>
 *
 * @see FileUtils.DownloadListener
 * @see MellaZoExampleDetailActivity
 */
public final class PicDownloadCallback implements FileUtils.DownloadListener {

    public final MellaZoExampleDetailActivity activity;

    /**
     * 构造函数
     *
     * @param activity 所属Activity
     */
    public PicDownloadCallback(MellaZoExampleDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * 下载错误回调
     *
     * <p>通过handler切换到主线程处理。
     */
    @Override
    public final void onDownloadSuccess(String msg) {
        // The handler post moves the error back onto the activity's handler thread.
        this.activity.handler.post(new DispatchRunnable(this, 23, msg));
    }

    /**
     * 下载重试回调
     *
     * <p>当下载失败需要重试时触发，最多重试5次。
     *
     * @param s 重试信息
     * @param param 下载参数对象
     */
    @Override
    public final void onDownloadFailed(String s, FileDownParam param) {
        // 增加重试次数
        param.setRetryNum(param.getRetryNum() + 1);

        // 超过最大重试次数
        if (param.getRetryNum() > 5) {
            this.activity.handler.post(new UiActionRunnable(6, this));
        } else {
            // 延迟2秒后重试
            this.activity.handler.postDelayed(new DownloadRetryTask(param), 2000);
        }
    }
}
