/*
 * Handles the HTTP reply to a retry request for one VideoDetailEntity. On code 1 it resets the
 * stored trailer task with that taskId to a fresh run, or builds one from the detail entity when
 * none is stored, resumes polling through TrailerManage.resumeQuery and has the fragment's view
 * model reload history. Any other code and any network failure show a retry toast on the UI thread
 * and report the error, while an exception during handling is only reported. The listener is never
 * told about a failure.
 */
package com.tormetra.libaitrailer.mgr;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.activity.AppBootstrap;

import com.prilabex.baselib.db.greendao.DaoMaster;
import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.baselib.entities.trailer.TrailerTaskEntity;
import com.prilabex.baselib.mgr.ActivityStackManage;
import com.prilabex.baselib.mgr.AppDbOpenHelper;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.deepstorypostai.ui.trailer.ItemActionBridge;

import java.io.IOException;

import json.JsonParser;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class RetryTaskCallback implements Callback {

    /**
     * Always an ItemActionBridge, because the constructor accepts only that type and onResponse
     * casts back to it.
     */
    public final TrailerManage.TrailerListener callback;
    public final VideoDetailEntity entity;

    public RetryTaskCallback(VideoDetailEntity detailEntity, ItemActionBridge bridge) {
        this.entity = detailEntity;
        this.callback = bridge;

    }


    private static final int SUCCESS_CODE = 1;

    @Override
    public void onFailure(Call call, IOException e) {

        AppBootstrap.getCurrentActivity().runOnUiThread(new RetryNetworkErrorToast());
        UserManage.reportRequestError("retry_task", e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            String jsonStr = response.body().string();
            Log.d("wdc", "retryTask_jsonStr=" + jsonStr);
            // A missing code field throws and is handled by the catch block as a reported error.
            if (JsonParser.parseObject(jsonStr).getInteger("code").intValue() == SUCCESS_CODE) {
                TrailerTaskEntity taskEntity = UserManage.findTrailerTaskById(this.entity.taskId);
                if (taskEntity == null) {
                    //如果本地缓存不存在  则从videoDetailEntity复制数据到taskEntity
                    taskEntity = TrailerManage.createTrailerTask(this.entity);

                } else {
                    //如果本地缓存存在  则重新设置schedule
                    taskEntity.schedule = String.valueOf(0);
                    // Clearing slowDecimalPoint makes ProgressPollRunnable round the restarted
                    // progress down to multiples of limit1000b.
                    taskEntity.isOver = "1";
                    taskEntity.scheduleImgUrl = null;
                    taskEntity.retryNum = 0;
                    taskEntity.slowDecimalPoint = false;
                    // Opens the shared DAO session on first use before the update.
                    if (DbMigrationHelper.daoSession == null) {
                        Application application = ActivityStackManage.getInstance().application;
                        SQLiteDatabase writableDatabase = new AppDbOpenHelper(application).getWritableDatabase();
                        DbMigrationHelper.daoSession = new DaoMaster(writableDatabase).newSession();
                    }
                    DbMigrationHelper.daoSession.trailerTaskDao.update(taskEntity);
                }
                TrailerManage.resumeQuery(taskEntity);

                ((ItemActionBridge) callback).listener.fragment().trailerViewModel.requestHistory(0, 1);

            } else {
                //重试异常
                AppBootstrap.getCurrentActivity().runOnUiThread(new RetryNetworkErrorToastAlt());
                // The code is always reported as "0", whatever value the server returned.
                UserManage.reportRequestErrorDetail("retry_task", jsonStr, "&code=" + "0");
            }
        } catch (Exception e) {
            e.printStackTrace();
            UserManage.reportRequestError("retry_task", e.getMessage());
        }

    }

}
