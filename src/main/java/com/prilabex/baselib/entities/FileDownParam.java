/*
 * Groups the inputs of a single download: source url, target outPath, a retry count and the
 * listener for the outcome. The values are only stored here and read back; no logic runs.
 */
package com.prilabex.baselib.entities;

import com.prilabex.baselib.utils.FileUtils;

/**
 * One file download: where from, where to, how often it was retried, and who hears the result.
 */
public class FileDownParam {
    public String url;
    public String outPath;
    /**
     * Starts at 0 and nothing in this class changes it, so whoever retries must raise it.
     */
    public int retryNum;
    /**
     * Null until set; check it before reporting the result.
     */
    public FileUtils.DownloadListener onFileWriteCallback;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getOutPath() {
        return outPath;
    }

    public void setOutPath(String outPath) {
        this.outPath = outPath;
    }

    public int getRetryNum() {
        return retryNum;
    }

    public void setRetryNum(int retryNum) {
        this.retryNum = retryNum;
    }

    public FileUtils.DownloadListener getOnFileWriteCallback() {
        return onFileWriteCallback;
    }

    public void setOnFileWriteCallback(FileUtils.DownloadListener onFileWriteCallback) {
        this.onFileWriteCallback = onFileWriteCallback;
    }
}
