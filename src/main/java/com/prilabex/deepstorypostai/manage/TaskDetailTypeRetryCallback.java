/*
 * Handles the response to a retry request for a task detail. On code 1 it resets the local task
 * row, saves it, restarts polling through VideoManage.resumeQuery and calls doneListener. Network
 * failures and codes other than 1 show the same fixed toast on the UI thread and are reported as
 * retry_task errors. Exceptions are only printed and reported, so doneListener is not called for
 * them.
 */
package com.prilabex.deepstorypostai.manage;

import android.util.Log;

import app.activity.AppBootstrap;
import app.callbacks.ToastHelper;
import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.UserManage;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class TaskDetailTypeRetryCallback implements Callback {
    public final VideoDetailEntity detail;
    /**
     * Invoked only after a successful retry, and without a null check.
     */
    public final VideoManage.DoneListener doneListener;

    public TaskDetailTypeRetryCallback(VideoDetailEntity detail, VideoManage.DoneListener doneListener) {
        this.detail = detail;
        this.doneListener = doneListener;
    }

    @Override
    public final void onFailure(Call call, IOException iOException) {
        AppBootstrap.getCurrentActivity().runOnUiThread(new NetworkErrorOnFailure());
        UserManage.reportRequestError("retry_task", iOException.getMessage());
    }

    @Override
    public final void onResponse(Call call, Response response) {
        try {
            String string = response.body().string();
            Log.d("wdc", "retryTask_jsonStr=" + string);
            // A missing code throws here and is reported in the catch block, with no toast shown.
            if (com.alibaba.fastjson.JSON.parseObject(string).getInteger("code").intValue() != 1) {
                AppBootstrap.getCurrentActivity().runOnUiThread(new NetworkErrorOnResponse());
                UserManage.reportRequestErrorDetail("retry_task", string, "&code=0");
                return;
            }
            // The reset clears progress, image, retry count and slowDecimalPoint, so
            // ProgressTicker floors its target again for this task.
            TaskEntity findTaskById = UserManage.findTaskById(detail.taskId);
            if (findTaskById != null) {
                findTaskById.schedule = "0";
                findTaskById.isOver = "1";
                findTaskById.scheduleImgUrl = null;
                findTaskById.retryNum = 0;
                findTaskById.slowDecimalPoint = false;
                if (DbMigrationHelper.daoSession == null) {
                    DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
                }
                DbMigrationHelper.daoSession.taskEntityDao.update(findTaskById);
            }
            VideoManage.resumeQuery(findTaskById);
            doneListener.onDone();
        } catch (Exception e) {
            e.printStackTrace();
            UserManage.reportRequestError("retry_task", e.getMessage());
        }
    }

    public static final class NetworkErrorOnFailure implements Runnable {
        public NetworkErrorOnFailure() {
        }

        @Override
        public final void run() {
            ToastHelper.showToast("请检查网络后重试", 0);
        }
    }

    public static final class NetworkErrorOnResponse implements Runnable {
        public NetworkErrorOnResponse() {
        }

        @Override
        public final void run() {
            ToastHelper.showToast("请检查网络后重试", 0);
        }
    }
}
