/*
 * Re-runs FileUtils.downloadFile with the same FileDownParam, so a retry counter kept on that
 * object carries over between attempts.
 */
package com.prilabex.deepstorypostai.ui;

import com.prilabex.baselib.entities.FileDownParam;
import com.prilabex.baselib.utils.FileUtils;

/**
 * 下载重试任务
 * 
 * <p>延迟执行的下载重试Runnable，用于实现下载失败后的重试机制。
 */
public final class DownloadRetryTask implements Runnable {
	public final FileDownParam param;

	/**
	 * 构造函数
	 * 
	 * @param param 下载参数对象
	 */
	public DownloadRetryTask(FileDownParam param) {
		this.param = param;
	}

	/**
	 * 执行下载重试
	 */
	@Override
	public final void run() {
		FileUtils.downloadFile(param);
	}
}
