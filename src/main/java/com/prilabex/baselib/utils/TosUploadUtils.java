/*
 * Starts file uploads once temporary storage credentials are at hand. uploadFile uses the
 * credentials cached in the user bean while their expiry lies ahead of now. Otherwise it fetches
 * new ones from the server with the encrypted common info, decrypts the reply and starts the same
 * TosUploadTask. The upload runs on a new cached thread pool, and every outcome reaches the
 * caller's LoadCallback from a background thread. uploadImage and uploadTrailerImage only choose
 * the directory prefix.
 */
package com.prilabex.baselib.utils;

import android.app.Activity;

import app.activity.AppBootstrap;
import app.anim.base.LoadCallback;
import app.callbacks.CommonHelpers;

import com.google.gson.reflect.TypeToken;
import com.prilabex.baselib.entities.StsResponseEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.net.HttpResult;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class TosUploadUtils {

    /**
     * 上传文件
     *
     * @param filePath 本地文件路径
     * @param dirPrefix 上传路径 videos/ images/
     * @param callback   上传结果回调
     */
    public static void uploadFile(LoadCallback callback, String filePath, String dirPrefix, boolean isVideo) {
        long currentTime = System.currentTimeMillis();
        // Expiry is in epoch milliseconds; an unset 0 counts as expired and takes the network
        // path.
        long expireTime = UserManage.getUserBean().tosStsExpireTimeMillis;
        boolean notExpired = expireTime > currentTime;
        if (notExpired) {
            // The cached JSON decrypts to the credentials inside an HttpResult envelope, while the
            // fresh server reply below decrypts to a bare StsResponseEntity; the two paths parse
            // different shapes.
            String raw = UserManage.getUserBean().tosStsJson;
            String aesJson = AttributionManager.aesDecryptHex(raw);
            Type type = new TypeToken<HttpResult<StsResponseEntity>>() {}.getType();
            HttpResult<StsResponseEntity> result = DataService.getGson().fromJson(aesJson, type);
            StsResponseEntity entity = result.result;
            final String accessKeyId = entity.accessKeyId;
            final String secretAccessKey = entity.secretAccessKey;
            final String sessionToken = entity.sessionToken;
            // A new pool is created per upload, and this task is the only work submitted to it.
            ExecutorService threadPool = Executors.newCachedThreadPool();
            threadPool.submit(new TosUploadTask(callback, accessKeyId, secretAccessKey, filePath, dirPrefix, sessionToken, isVideo));
            return;
        }
        Activity activity = AppBootstrap.getCurrentActivity();
        // The fetch path needs a current activity to build the encrypted common info.
        String param = AttributionManager.encryptedCommonInfo(activity);
        String URL = "https://app.appservice.example/" + "papp/get_tos_sts";
        FormBody formBody = new FormBody.Builder()
                .add("appCode", "deepstory")
                .add("param", param)
                .build();
        // Runs on the HTTP client's thread. On success it starts the upload from there without
        // writing the new credentials back to the user bean, so the next call checks the old
        // expiry again.
        Callback callback2 = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onStart();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody responseBody = response.body()) {
                    // A null body is handled as a failed request.
                    if (responseBody == null) {
                        onFailure(call, new IOException("Empty response body"));
                        return;
                    }
                    String json = responseBody.string();
                    String decryptJson = AttributionManager.aesDecryptHex(json);
                    StsResponseEntity repSts = DataService.getGson().fromJson(decryptJson, StsResponseEntity.class);
                    ExecutorService threadPool = Executors.newCachedThreadPool();
                    final String accessKeyId = repSts.accessKeyId;
                    final String secretAccessKey = repSts.secretAccessKey;
                    final String sessionToken = repSts.sessionToken;
                    threadPool.submit(new TosUploadTask(callback, accessKeyId, secretAccessKey, filePath, dirPrefix, sessionToken, isVideo));
                } catch (IOException e) {
                    e.printStackTrace();
                    // Reading the body can throw IOException; that and a network failure both end
                    // in callback.onStart.
                    onFailure(call, e);
                }
            }
        };
        DataService.postEnqueue(URL, formBody, callback2);
    }

    /**
     * Images go under "images/" with isVideo false, so a file name without an extension gets .png.
     */
    public static void uploadImage(String filePath, LoadCallback callback) {
        uploadFile(callback, filePath, "images/", false);
    }

    /**
     * Nests trailer images under images/aiTrailer/ plus today's yyyy-MM-dd, passed with "/" to
     * CommonHelpers.concatThree; TosUploadTask still puts its own date ahead of this prefix.
     */
    public static void uploadTrailerImage(String filePath, LoadCallback callback) {
        final String trailerVideoDir = "images/";
        final long currentTime = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        final String dateStr = sdf.format(new Date(currentTime));
        String dirPrefix = trailerVideoDir + "aiTrailer/";
        dirPrefix = CommonHelpers.concatThree(dirPrefix, dateStr, "/");
        uploadFile(callback, filePath, dirPrefix, false);
    }
}
