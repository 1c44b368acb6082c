/*
 * Handles the response to the request that starts a composite video. When the code is 1, it stores
 * a new local task row for the task id the server returns, copying theme, video type and keywords
 * from the task stored under this callback's own id. It then sends a stop request for that
 * original id, and StopRequestCallback handles the result using the new id. Any other code, or a
 * parse error, is reported and passed to the caller's callback as a failure. A non-empty server
 * message is shown on the UI thread by ErrorMessageToast.
 */
package com.prilabex.deepstorypostai.manage;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import app.activity.AppBootstrap;
import callback.CompositeCallback;
import sytevo.ResultCode;
import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.Contact;
import com.prilabex.baselib.net.DataService;
import com.prilabex.deepstorypostai.pop.PopBoardVideoBornReminder;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

public final class CompositeRequestCallback implements Callback {
    /**
     * May be null, so every notification below checks it first.
     */
    public final Contact.CompositeVideoCallBack callback;
    /**
     * Id of the task the composite request was made from; it is used to look up its settings and
     * is sent in the stop request.
     */
    public final String taskId;

    public CompositeRequestCallback(CompositeCallback compositeVideoCallBack, String str) {
        this.callback = compositeVideoCallBack;
        this.taskId = str;
    }

    @Override
    public final void onFailure(Call call, IOException iOException) {
        iOException.getMessage();
        if (callback != null) {
            // Transport failures map to the network-error code, unlike the server and parse errors
            // below, which use the generic failure code.
            callback.onFailure(ResultCode.NetworkError.code);
        }
        UserManage.reportRequestError("composite_video", iOException.getMessage());
    }

    @Override
    public final void onResponse(Call call, Response response) {
        try {
            // The body is read once into a string, which is reused for the error report further
            // down.
            String string = response.body().string();
            com.alibaba.fastjson.JSONObject parse = com.alibaba.fastjson.JSON.parseObject(string);
            Integer num = parse.getInteger("code");
            // A missing code unboxes from null and throws here, so the catch block handles it as a
            // failure.
            if (num.intValue() == 1) {
                String string2 = parse.getJSONObject("result").getString("taskId");
                TaskEntity findTaskById = UserManage.findTaskById(taskId);
                // The new row starts at schedule 0 and carries the server's id; settings are
                // copied only when the source task exists locally.
                TaskEntity taskEntity = new TaskEntity();
                taskEntity.setTaskID(string2);
                taskEntity.setSchedule("0");
                if (findTaskById != null) {
                    taskEntity.setScriptTheme(findTaskById.getScriptTheme());
                    taskEntity.setVideoTypeId(findTaskById.videoTypeId);
                    taskEntity.setScriptMainKeywords(findTaskById.getScriptMainKeywords());
                }
                // The DAO session is created lazily on the first write that finds it null.
                if (DbMigrationHelper.daoSession == null) {
                    DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
                }
                DbMigrationHelper.daoSession.taskEntityDao.insert(taskEntity);
                // The stop request carries the original id, while its callback gets the new id so
                // it can resume polling for the row just inserted.
                DataService.postEnqueue(new FormBody.Builder().add("taskId", taskId).build(), "https://api.videoservice.example/papp/ai_video/stop", new StopRequestCallback(callback, string2));
                UserManage.logEvent(AppBootstrap.app, "makeVideo", "&start=1&method=composite_video");
                return;
            }
            String string3 = parse.getString("msg");
            if (!TextUtils.isEmpty(string3)) {
                // OkHttp runs this callback off the main thread, so the toast or popup must be
                // posted to the UI thread.
                AppBootstrap.getCurrentActivity().runOnUiThread(new ErrorMessageToast(string3));
            }
            UserManage.reportRequestErrorDetail("composite_video", string, "&code=" + num + "&method=composite_video");
            if (callback != null) {
                callback.onFailure(ResultCode.Failure.code);
            }
        } catch (Exception e) {
            e.printStackTrace();
            UserManage.reportRequestError("composite_video", e.getMessage());
            if (callback != null) {
                callback.onFailure(ResultCode.Failure.code);
            }
        }
    }

    /**
     * Runnable posted to the UI thread to show the server's message after a failed composite
     * request.
     */
    public static final class ErrorMessageToast implements Runnable {
        public final String message;

        public ErrorMessageToast(String str) {
            this.message = str;
        }

        @Override
        public final void run() {
            // A message starting with this fixed prefix opens the reminder popup on the current
            // activity instead of a plain toast.
            if (message.startsWith("当前存在进行中的任务")) {
                BornReminderManager.getInstance();
                Activity activity = AppBootstrap.getCurrentActivity();
                new PopBoardVideoBornReminder(activity).showPopupWindow();
            } else {
                Toast.makeText(AppBootstrap.getCurrentActivity(), message, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
