/*
 * Handles the retry-task response from the view model's toastJson. On code 1 it makes sure the
 * task's result file is present locally and then reloads the history through RetryLoadCallback; on
 * any other code it toasts and logs the server message. Path lookups and cache checks go through
 * AiVideoTaskManager, and downloads go through FileUtils with a DownloadCallbackAdapter wrapping
 * the callback.
 */
package com.prilabex.libaiperson.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.prilabex.baselib.entities.FileDownParam;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.libaiperson.manager.AiVideoTaskManager;
import com.prilabex.libaiperson.manager.DownloadCallbackAdapter;

import app.callbacks.LogHelpers;
import json.JsonObject;
import json.JsonParser;

public final class RetryTaskObserver implements Observer {
    public final DallaVoHistoryFragment fragment;

    public RetryTaskObserver(DallaVoHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        String str = (String) obj;
        DallaVoHistoryFragment personTaskListFragment = this.fragment;
        if (TextUtils.isEmpty(str)) {
            Toast.makeText(personTaskListFragment.fragmentActivity,
                    "\u65e0\u6cd5\u8fde\u63a5\u5230\u7f51\u7edc\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5", Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject jsonRoot = JsonParser.parse(str);
        JsonObject retParam = jsonRoot.getJsonObject("param");
        // taskId is read from the root object, not from param, while code, result and msg are read
        // from param.
        String taskId = jsonRoot.getString("taskId");
        int retCode = retParam.getInteger("code");
        if (retCode == 1) {
            String taskResultPath = retParam.getString("result");
            RetryLoadCallback callback = new RetryLoadCallback(this.fragment);
            String videoPath = AiVideoTaskManager.getVideoPath(taskId);
            // If the task's own path is not cached, the download is skipped and the list reloads
            // at once.
            if (!AiVideoTaskManager.isVideoCached(videoPath)) {
                callback.onFinished("");
                return;
            }
            // The result value is also mapped to a local path. When that file already exists the
            // reload runs immediately; otherwise the file is prepared, the download starts, and
            // the reload is left to the wrapped callback.
            String imageFullPath = AiVideoTaskManager.getVideoPath(taskResultPath);
            if (AiVideoTaskManager.isVideoCached(imageFullPath)) {
                callback.onFinished(imageFullPath);
            } else {
                FileUtils.prepareFile(imageFullPath);
                FileDownParam param = new FileDownParam();
                param.setOutPath(imageFullPath);
                param.setUrl(videoPath);
                param.setOnFileWriteCallback(new DownloadCallbackAdapter(callback));
                FileUtils.downloadFile(param);
            }
        } else {
            String retMsg = retParam.getString("msg");
            if (!TextUtils.isEmpty(retMsg)) {
                Toast.makeText(this.fragment.fragmentActivity, retMsg, Toast.LENGTH_SHORT).show();
            }
            // Failures are logged under the retryhumantask tag together with the code and message.
            LogHelpers.saveUserInfo("&code=", retCode, "retryhumantask", retMsg);
        }
    }
}
