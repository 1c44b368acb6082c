/*
 * Downloads one URL with a blocking GET on the OkHttp client from DataService. It passes the body
 * stream to FileUtils.saveStreamToFile along with the task type, folder, file name and callback.
 * Any failure is reported through UserManage and signalled to the callback as an empty image path.
 */
package com.prilabex.baselib.utils;

import app.camera.ListenerAdapter;


import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.DataService;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

public final class FileDownloadTask implements Runnable {
    public final String url;
    public final int taskType;
    public final String dirPath;
    public final String fileName;
    public final FileUtils.DownloadCallback callback;

    public FileDownloadTask(int taskType, ListenerAdapter listenerAdapter, String url, String dirPath, String fileName) {
        this.url = url;
        this.taskType = taskType;
        this.dirPath = dirPath;
        this.fileName = fileName;
        this.callback = listenerAdapter;
    }

    @Override
    public final void run() {
        String url = this.url;
        int taskType = this.taskType;
        String dirPath = this.dirPath;
        String fileName = this.fileName;
        FileUtils.DownloadCallback callback = this.callback;
        try {
            // execute() is synchronous and Android refuses network access on the main thread, so
            // this task must run on another thread.
            Response response = DataService.getOkHttpClient().newCall(new Request.Builder().url(url).get().build()).execute();
            try {
                // A status such as 404 becomes IOException("HTTP 404") and takes the same
                // report-and-empty-path route as a network error.
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                FileUtils.saveStreamToFile(taskType, dirPath, fileName, response.body().byteStream(), callback);
            } finally {
                // The body closes once saveStreamToFile returns, so that method must finish
                // reading before it returns.
                response.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            UserManage.reportRequestErrorDetail("downloadFileFromUrl", e.getMessage(), "&url=" + CommonUtils.urlEncode(url));
            if (callback != null) {
                ((ListenerAdapter) callback).addImagePath("");
            }
        }
    }
}
