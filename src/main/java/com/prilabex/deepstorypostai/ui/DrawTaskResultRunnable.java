/*
 * Applies the outcome of a drawing-task submission to the detail screen: it updates or deletes the
 * locally stored prompt record and tells the user. A success code with status 1 links the record
 * to the task, starts polling and closes the screen, while status 50 marks the record as a text
 * violation and closes. Any other status, a network error or another failure code deletes the
 * record and shows a message. A quota or points message routes the user to the AI drawing function
 * instead.
 */
package com.prilabex.deepstorypostai.ui;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.prilabex.baselib.entities.AiDrawTaskBean;
import com.prilabex.baselib.entities.MellaZoDbDataEntity;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.AiFuncGuard;
import com.prilabex.baselib.utils.CommonUtils;

import sytevo.HomeTab;
import sytevo.ResultCode;

import java.lang.ref.WeakReference;

import json.JsonParser;

public final class DrawTaskResultRunnable implements Runnable {
    /**
     * The task from the server is read on every path, failures included, for its prompt id, so it
     * must not be null.
     */
    public final AiDrawTaskBean taskBean;

    public final MellaZoDetailActivity detailActivity;
    /**
     * Server message, used only when the result code is neither success nor network error.
     */
    public final String errorMsg;
    /**
     * Compared with ResultCode.Success and ResultCode.NetworkError; any other value is treated as
     * a generic failure.
     */
    public final int resultCode;

    public DrawTaskResultRunnable(MellaZoDetailActivity activity, int code, AiDrawTaskBean task, String msg) {
        detailActivity = activity;
        resultCode = code;
        taskBean = task;
        errorMsg = msg;
    }

    @Override
    public final void run() {
        MellaZoDetailActivity activity = detailActivity;
        int code = resultCode;
        AiDrawTaskBean task = taskBean;
        String msg = errorMsg;
        int defInt = MellaZoDetailActivity.DEFAULT_INT;

        // Loading is hidden first, so every path below leaves the screen without the loading
        // indicator.
        activity.hideLoading();

        // 1. Check for Success Code
        boolean isSuccess = (ResultCode.Success.code == code);

        if (isSuccess) {
            // Check Status Code
            int status = task.getStatus();
            int statusSuccess = 1;

            // Status 1 copies the task id and image type onto the local record found by prompt id
            // before polling begins.
            if (status == statusSuccess) {
                MellaZoDbDataEntity entity = DbMigrationHelper.getMellaZoDbDataEntity(task.getPromptId());
                if (entity != null) {
                    entity.taskId = task.getTaskId();
                    entity.imgType = task.getType();
                    DbMigrationHelper.getMellaZoDbDataEntityDao().update(entity);
                }

                // The task is stamped with the current time before it goes to the presenter, and
                // the screen closes afterwards.
                task.setStartTime(System.currentTimeMillis());
                activity.drawPresenter.startPolling(task);
                activity.finish();
                return;
            }

            // Check Status 50 (Violation)
            int status50 = 50;
            // Status 50 keeps the record instead of deleting it, storing the violation text,
            // dataType 3 and the task's cnPrompts.
            if (task.getStatus() == status50) {
                activity.hideLoading();

                MellaZoDbDataEntity entity = DbMigrationHelper.getMellaZoDbDataEntity(task.getPromptId());
                if (entity != null) {
                    entity.illegalAnswer = "文字违规";
                    entity.dataType = 3;
                    entity.picPikPrompt = task.getCnPrompts();
                    DbMigrationHelper.getMellaZoDbDataEntityDao().update(entity);
                }

                Toast.makeText(activity, "文字违规", Toast.LENGTH_SHORT).show();
                activity.finish();
                return;
            }

            // Check Other Status
            MellaZoDbDataEntity entity = DbMigrationHelper.getMellaZoDbDataEntity(task.getPromptId());
            if (entity != null) {
                DbMigrationHelper.getMellaZoDbDataEntityDao().delete(entity);
            }

            // The task is serialized to JSON, URL-encoded and reported with its message. A failure
            // here is only printed, so the toast below still shows.
            try {
                String request = "&p=" + CommonUtils.urlEncode(JsonParser.toJson(task));
                UserManage.reportRequestErrorDetail("onSendDrawTaskResult", task.msg, request);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // An empty server message falls back to a generic text with the status in brackets,
            // for example "(7)" for status 7.
            if (TextUtils.isEmpty(task.msg)) {
                Toast.makeText(activity, "服务器异常，请稍候重试(" + task.getStatus() + ")", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, task.msg, Toast.LENGTH_SHORT).show();
            }
            return;
        }

        // 2. Check for Network Error Code
        if (ResultCode.NetworkError.code == code) {
            // A network error drops the local record and asks the user to check the network.
            MellaZoDbDataEntity entity = DbMigrationHelper.getMellaZoDbDataEntity(task.getPromptId());
            if (entity != null) {
                DbMigrationHelper.getMellaZoDbDataEntityDao().delete(entity);
            }

            Toast.makeText(activity, "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
            return;
        }

        // 3. Handle Default/Other Errors
        MellaZoDbDataEntity entity = DbMigrationHelper.getMellaZoDbDataEntity(task.getPromptId());
        if (entity != null) {
            DbMigrationHelper.getMellaZoDbDataEntityDao().delete(entity);
        }

        // Check string msg
        if (TextUtils.isEmpty(msg)) {
            Toast.makeText(activity, "服务器异常，请稍候重试", Toast.LENGTH_SHORT).show();
            return;
        }

        // Match strings
        String limitMsg = "您不是VIP，免费次数已经用完，请购买VIP！";
        boolean matchesLimit = msg.equals(limitMsg);

        // A message equal to the non-VIP free-uses-exhausted text, or one containing the
        // insufficient-points phrase, sends the user to the AI drawing function instead of showing
        // a toast.
        if (matchesLimit || msg.contains("点数不足")) {
            WeakReference<MellaZoDetailActivity> weakRef = new WeakReference<>(activity);
            Context context = weakRef.get();
            AiFuncGuard.routeFunc(HomeTab.AI_DRAWING.id);
            return;
        }

        // Default Toast
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }
}
