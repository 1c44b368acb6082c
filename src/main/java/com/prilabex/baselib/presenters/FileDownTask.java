/*
 * Runnable that acts on a FileDownParam according to mode. Mode 0 removes the file through
 * FileUtils. Any other mode fetches the URL with the shared OkHttp client and streams the body
 * into FileUtils.saveStream, passing the param's write callback. Failures reach that callback's
 * onDownloadFailed.
 */
package com.prilabex.baselib.presenters;

import com.prilabex.baselib.entities.FileDownParam;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.utils.FileUtils;
import app.activity.AppBootstrap;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class FileDownTask implements Runnable {
    public final FileDownParam downloadParam;
    public final int mode;

    public FileDownTask(FileDownParam aiPictureBean, int mode) {
        this.mode = mode;
        this.downloadParam = aiPictureBean;
    }

    @Override
    public void run() {
        // Only 0 selects removal. Every other mode value downloads.
        switch (mode) {
            case 0:
                FileUtils.removeFile(downloadParam);
                break;
            default:
                FileDownParam downloadParam = this.downloadParam;
                try {
                    Response response;
                    InputStream inputStream;
                    OkHttpClient instance = DataService.getOkHttpClient();
                    Request request = new Request.Builder().url(downloadParam.getUrl()).get().build();
                    // execute blocks the thread running this task until the response arrives.
                    response = instance.newCall(request).execute();
                    try {
                        // A non-2xx status is turned into an IOException so it takes the same
                        // failure path as a network error. The finally block closes the response
                        // after saveStream returns or throws.
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        inputStream = response.body().byteStream();
                        FileUtils.saveStream(AppBootstrap.getCurrentActivity(), downloadParam, inputStream, downloadParam.getOnFileWriteCallback());
                    } finally {
                        response.close();
                    }
                } catch (Exception ex) {
                    ex.getMessage();
                    ex.printStackTrace();
                    // With PicDownloadCallback as the callback, this failure increments the retry
                    // count and may schedule another download.
                    downloadParam.getOnFileWriteCallback().onDownloadFailed(ex.getMessage(), downloadParam);
                }
                break;
        }
    }
}
