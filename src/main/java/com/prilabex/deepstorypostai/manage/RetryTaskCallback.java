/*
 * Handles the server reply to a retry request. On code 1 it resets the local row's progress and
 * status to 0, saves it, restarts polling through MixVideoTaskManager.resumeTask and then notifies
 * the caller. On a network failure or any other code it shows a check-network toast on the UI
 * thread and reports the error. Exceptions while parsing are printed and reported, and nothing
 * else runs.
 */
package com.prilabex.deepstorypostai.manage;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.Toast;

import app.activity.AppBootstrap;
import app.callbacks.ToastHelper;
import json.JsonParser;

import com.prilabex.baselib.db.greendao.DaoMaster;
import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.baselib.mgr.ActivityStackManage;
import com.prilabex.baselib.mgr.AppDbOpenHelper;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.UserManage;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class RetryTaskCallback implements Callback {
    public final VideoDetailEntity videoDetail;
    public final MixVideoTaskManager.RetryCallback retryCallback;

    public RetryTaskCallback(VideoDetailEntity videoDetail, MixVideoTaskManager.RetryCallback retryCallback) {
        this.videoDetail = videoDetail;
        this.retryCallback = retryCallback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // The toast is posted to the UI thread because OkHttp runs callbacks on a background
        // thread.
        AppBootstrap.getCurrentActivity().runOnUiThread(new NetworkRetryFailToast());
        UserManage.reportRequestError("retry_task", e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            String resultStr = response.body().string();

            Log.d("dev", "retryTask_jsonStr=" + resultStr);
            com.alibaba.fastjson.JSONObject jsonObject = JsonParser.parseObject(resultStr);

            Integer code = jsonObject.getInteger("code");

            if (code == 1) {
                TaskEntity taskEntity = UserManage.findTaskById(videoDetail.taskId);
                if (taskEntity != null) {
                    // Status 0 is the just-created state, so startPolling will wait 2 seconds and
                    // query again, and the bar restarts from 0.
                    taskEntity.schedule = "0";
                    taskEntity.mixTaskStatus = 0;
                    // The shared DAO session is fetched and cached when missing, before the row
                    // update.
                    if (DbMigrationHelper.daoSession == null) {
                        Application application = ActivityStackManage.getInstance().application;
                        SQLiteDatabase writableDb = new AppDbOpenHelper(application).getWritableDatabase();
                        DaoMaster daoMaster = new DaoMaster(writableDb);
                        DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
                    }
                    DbMigrationHelper.daoSession.taskEntityDao.update(taskEntity);
                }
                // resumeTask clears the shared handler and queries the server afresh for this
                // task.
                MixVideoTaskManager.resumeTask(taskEntity);
                // The caller's callback is invoked without a null check, so it must be supplied.
                retryCallback.onRetried();
            } else {
                AppBootstrap.getCurrentActivity().runOnUiThread(new NetworkRetryCodeToast());
                UserManage.reportRequestErrorDetail("retry_task", resultStr, "&code=0");
            }
        } catch (Exception e) {
            e.printStackTrace();
            UserManage.reportRequestError("retry_task", e.getMessage());
        }
    }

    /**
     * Shown when the request itself fails.
     */
    private static final class NetworkRetryFailToast implements Runnable {
        @Override
        public void run() {
            ToastHelper.showToast("请检查网络后重试", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Shown when the server answers with a code other than 1.
     */
    private static final class NetworkRetryCodeToast implements Runnable {
        @Override
        public void run() {
            ToastHelper.showToast("请检查网络后重试", Toast.LENGTH_SHORT);
        }
    }
}
