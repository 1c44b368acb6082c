/*
 * Handles the reply to a retry request delivered through statusJson. A failure code shows the
 * server message and logs it. On success it builds two local paths under ai_pic_sing, one from the
 * reply's taskId and one from its result, and reaches ReloadResultListener either directly or
 * through the download callback.
 */
package com.prilabex.libaipicsing.ui.fragment;

import app.callbacks.LogHelpers;
import app.calnovik.CalnoVikTask;
import app.calnovik.DownloadCallbackAdapter;
import json.JsonObject;
import json.JsonParser;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.prilabex.baselib.entities.FileDownParam;
import com.prilabex.baselib.utils.FileUtils;

public final class RetryResultObserver implements Observer {
    public final CalnoVikHistoryFragment fragment;
    public RetryResultObserver(CalnoVikHistoryFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onChanged(Object response) {
        String str = (String) response;
        CalnoVikHistoryFragment fragment = this.fragment;
        int i = CalnoVikHistoryFragment.PAGE_FROM_NONE;
        if (TextUtils.isEmpty(str)) {
            Toast.makeText(fragment.fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject root = JsonParser.parse(str);
        JsonObject param = root.getJsonObject("param");
        String taskId = root.getString("taskId");
        Integer code = param.getInteger("code");
        if (code.intValue() != 1) {
            String msg = param.getString("msg");
            if (!TextUtils.isEmpty(msg)) {
                Toast.makeText(fragment.fragmentActivity, msg, Toast.LENGTH_SHORT).show();
            }
            LogHelpers.saveUserInfo("&code=", code, "retryhumantask", msg);
            return;
        }
        String result = param.getString("result");
        CalnoVikTask.VideoCallback videoCallback = new ReloadResultListener(fragment);
        CalnoVikTask.TaskListener taskListener = CalnoVikTask.callback;
        String url = FileUtils.buildPath(taskId, "ai_pic_sing");
        // If the taskId-based file is not ready, the list reloads at once with an empty path.
        if (!CalnoVikTask.isFileReady(url)) {
            videoCallback.onVideoReady("");
            return;
        }
        String url2 = FileUtils.buildPath(result, "ai_pic_sing");
        // An existing result-based file needs no download.
        if (CalnoVikTask.isFileReady(url2)) {
            videoCallback.onVideoReady(url2);
            return;
        }
        // Not present locally yet: download it, then notify the callback
        FileUtils.prepareFile(url2);
        // The download reads from the taskId-based path and writes to the result-based one;
        // DownloadCallbackAdapter is given the reload listener.
        FileDownParam fileDownParam = new FileDownParam();
        fileDownParam.setOutPath(url2);
        fileDownParam.setUrl(url);
        fileDownParam.setOnFileWriteCallback(new DownloadCallbackAdapter(videoCallback));
        FileUtils.downloadFile(fileDownParam);
    }
}
