/*
 * Handles the HTTP reply to a composite-video request. On code 1 it creates a new local trailer
 * task with the returned taskId, copies the script fields from the task whose id was given at
 * construction, stores it, starts progress polling through TrailerManage.resumeQuery, marks
 * TrailerManage busy and calls onSuccess. Any other code shows the server msg on the UI thread,
 * reports the raw body and calls onFailure with Failure. A transport failure reports NetworkError,
 * and an exception while handling the reply reports Failure.
 */
package com.tormetra.libaitrailer.mgr;

import sytevo.ResultCode;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.activity.AppBootstrap;

import com.tormetra.libaitrailer.ui.TrailerCompositeCallback;
import com.prilabex.baselib.db.greendao.DaoMaster;
import com.prilabex.baselib.entities.trailer.TrailerTaskEntity;
import com.prilabex.baselib.mgr.ActivityStackManage;
import com.prilabex.baselib.mgr.AppDbOpenHelper;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.Contact;

import java.io.IOException;

import json.JsonObject;
import json.JsonParser;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class CompositeVideoCallback implements Callback {
    /**
     * May be null; every path checks it before calling it.
     */
    public final Contact.CompositeVideoCallBack callback;
    /**
     * The id of the earlier task whose title, type and script are copied to the new task.
     */
    public final String taskId;

    public CompositeVideoCallback(TrailerCompositeCallback compositeCallback, String oldTaskId) {
        this.callback = compositeCallback;
        this.taskId = oldTaskId;
    }

    @Override
    public void onFailure(Call call, IOException e) {

        e.getMessage();
        if (callback != null) {
            callback.onFailure(ResultCode.NetworkError.code);
        }
        UserManage.reportRequestError("composite_video", e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            String jsonStr = response.body().string();
            JsonObject json = JsonParser.parseObject(jsonStr);
            Integer code = json.getInteger("code");
            if (code.intValue() == 1) {
                String newTaskId = json.getJsonObject("result").getString("taskId");
                String oldTaskId = this.taskId;

                TrailerTaskEntity oldTask = UserManage.findTrailerTaskById(oldTaskId);
                TrailerTaskEntity newTask = new TrailerTaskEntity();
                newTask.setTaskID(newTaskId);
                // The new task starts at zero progress, which ProgressPollRunnable later animates
                // upward.
                newTask.setSchedule("0");
                // carry the script info over from the previous task
                if (oldTask != null) {
                    newTask.setScriptTitle(oldTask.getScriptTitle());
                    newTask.setVideoTypeId(oldTask.videoTypeId);
                    newTask.setScriptContent(oldTask.getScriptContent());
                }
                // Opens the shared static DAO session on first use so the insert always has one.
                if (DbMigrationHelper.daoSession == null) {
                    Application application = ActivityStackManage.getInstance().application;
                    SQLiteDatabase writableDatabase = new AppDbOpenHelper(application).getWritableDatabase();
                    DbMigrationHelper.daoSession = new DaoMaster(writableDatabase).newSession();
                }
                DbMigrationHelper.daoSession.trailerTaskDao.insert(newTask);
                // The task is read back by id after the insert, and polling resumes on that stored
                // copy.
                TrailerTaskEntity newTaskRefresh = UserManage.findTrailerTaskById(newTaskId);

                TrailerManage.resumeQuery(newTaskRefresh);
                TrailerManage.isBusy = true;

                if (this.callback != null) {
                    this.callback.onSuccess(newTaskId);
                }
                // Records that a video build has started through this method.
                UserManage.logEvent(AppBootstrap.app, "makeVideo", "&start=" + "1" + "&method=" + "composite_video");


            } else {
                String msg = json.getString("msg");
                if (!TextUtils.isEmpty(msg)) {
                    // Posted to the UI thread because this callback runs off it; a message about a
                    // task already in progress opens a popup instead of a toast.
                    AppBootstrap.getCurrentActivity().runOnUiThread(new ShowErrorToastRunnable(msg));
                }

                // Sends the whole reply body along with the code for diagnosis.
                UserManage.reportRequestErrorDetail("composite_video", jsonStr, "&code=" + code + "&method=" + "composite_video");

                if (this.callback != null) {
                    this.callback.onFailure(ResultCode.Failure.code);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            UserManage.reportRequestError("composite_video", e.getMessage());

            if (this.callback != null)
                this.callback.onFailure(ResultCode.Failure.code);
        }

    }

}
