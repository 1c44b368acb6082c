/*
 * Uploads one local file to an object-storage bucket on a worker thread and reports the result to
 * a LoadCallback. run builds an object key from a fixed app prefix, today's date, the caller's
 * directory prefix, the user code, a millisecond timestamp and the file's extension. It sends the
 * file as an HTTP PUT carrying the session token and access key id as headers; on a 2xx reply it
 * passes a public URL built from the same key to onSuccess. Any exception, including a non-2xx
 * status, goes to callback.onStart instead.
 */
package com.prilabex.baselib.utils;

import app.anim.base.LoadCallback;

import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.DataService;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class TosUploadTask implements Runnable {

    public final String accessKeyId;
    public final String secretAccessKey;
    public final String filePath;
    public final boolean isVideo;
    public final String dirPrefix;
    public final String sessionToken;
    public final LoadCallback callback;

    public TosUploadTask(LoadCallback callback, String accessKeyId, String secretAccessKey, final String filePath,
                          final String dirPrefix,
                          String sessionToken, final boolean isVideo) {
        this.accessKeyId = accessKeyId;
        this.secretAccessKey = secretAccessKey;
        this.filePath = filePath;
        this.isVideo = isVideo;
        this.dirPrefix = dirPrefix;
        this.sessionToken = sessionToken;
        this.callback = callback;
    }

    @Override
    public void run() {
        String accessKeyId = this.accessKeyId;
        String secretAccessKey = this.secretAccessKey;
        String filePath = this.filePath;
        boolean isVideo = this.isVideo;
        String dirPrefix = this.dirPrefix;
        String sessionToken = this.sessionToken;
        LoadCallback callback = this.callback;
        File file = new File(filePath);
        String region = "cn-shanghai";
        // Uses everything after the last dot in the file name, e.g. "/x/clip.mov" gives ".mov" even
        // when isVideo is true; the .png/.mp4 default applies only when the file name has no dot.
        int typeIndex = filePath.lastIndexOf(".");
        String suffix = "";
        String userCode = UserManage.getUserCode(); // 用户编号
        suffix = ".png";
        if (isVideo) {
            suffix = ".mp4";
        }
        String fileSuffix = typeIndex > filePath.lastIndexOf(File.separatorChar) ? filePath.substring(typeIndex)
                        : suffix;
        String nowTimeStr = String.valueOf(System.currentTimeMillis());
        // 文件名称：用户编号_时间戳.文件后缀
        String fileName = userCode + "_" + nowTimeStr + fileSuffix;

        long currentTime = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        final String dateStr = sdf.format(new Date(currentTime));
        String versionStr = "android/deepstory/";
        // 这里设计的路径：应用名称/日期/类型/文件
        String objectKey = versionStr + dateStr + File.separator + dirPrefix + fileName;
        String endpoint = "tos-cn-shanghai.volces.com";

        // The object store's SDK (inlined, obfuscated, in the first commit) is no served library:
        // the upload is its plain HTTP form, a PUT of the file to the bucket host under objectKey,
        // carrying the temporary (STS) credentials.
        String bucket = "appclient";
        String putUrl = "https://" + bucket + "." + endpoint + "/" + objectKey;
        try {
            okhttp3.Request request = new okhttp3.Request.Builder().url(putUrl)
                    .header("x-tos-security-token", sessionToken == null ? "" : sessionToken)
                    .header("x-tos-access-key", accessKeyId == null ? "" : accessKeyId)
                    .put(okhttp3.RequestBody.create(file, okhttp3.MediaType.parse(isVideo ? "video/mp4" : "image/png")))
                    .build();
            // execute blocks this worker thread; try-with-resources closes the response on both
            // the success path and the status-error path.
            try (okhttp3.Response response = DataService.getOkHttpClient().newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("put object: " + response.code());
                }
            }
            // The URL handed to onSuccess joins a fixed public host with the object key; the
            // callback runs on this worker thread, not the main thread.
            final String USER_ENDPOINT_URL = "https://iva.appservice.example/".concat(objectKey);
            callback.onSuccess(USER_ENDPOINT_URL);
        } catch (Exception e) {
            e.printStackTrace();
            // Failures, from a missing file to a rejected PUT, reach the caller only as onStart,
            // with no error detail.
            callback.onStart();
        }

    }
}
