/*
 * Handles the reply to starting a trailer task in AiTrailerBornActivity. The loading view is
 * hidden first in every case. On success, the returned task id gets a local task record built from
 * the last trailer script, and a successful insert records the action and closes the activity. On
 * failure, the error is reported and any non-empty message is toasted, with the points-overpay
 * prompt added when the message mentions insufficient points.
 */
package com.prilabex.deepstorypostai.ui.trailer;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.prilabex.baselib.entities.trailer.AiTrailerTaskEntity;
import com.prilabex.baselib.entities.trailer.TrailerTaskEntity;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.HttpResult;
import com.prilabex.baselib.utils.ActionRecorder;
import com.prilabex.baselib.utils.AiFuncGuard;

import sytevo.HomeTab;

/**
 * 任务提交结果观察者
 */
public final class TrailerTaskResultObserver implements Observer<HttpResult> {
    public final AiTrailerBornActivity activity;

    public TrailerTaskResultObserver(AiTrailerBornActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(HttpResult httpResult) {
        activity.hideLoading();
        if (httpResult == null) return;
        
        if (httpResult.code == 1) {
            // On code 1 the result is cast to AiTrailerTaskEntity, so the reply must carry that
            // type.
            String taskId = ((AiTrailerTaskEntity) httpResult.result).taskId;
            generateTrailerVideo(taskId);
        } else {
            String errorMsg = httpResult.msg;
            UserManage.reportRequestError("startTrailerTask", "&msg=" + errorMsg);
            if (TextUtils.isEmpty(errorMsg)) return;
            
            if (errorMsg.contains("点数不足")) {
                AiFuncGuard.showPointsOverPay();
            }
            Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
        }
    }

    private void generateTrailerVideo(String taskId) {
        TrailerTaskEntity taskEntity = UserManage.findTrailerTaskById(taskId);
        if (taskEntity == null) {
            taskEntity = new TrailerTaskEntity();
        }
        
        String scriptText = UserManage.getLastTrailerSet().getTrailerScript();
        taskEntity.setTaskID(taskId);
        taskEntity.scriptContent = scriptText;
        // The title is the script's first 25 characters: a 40-character script keeps 25, and a
        // 10-character one keeps all 10.
        taskEntity.scriptTitle = scriptText.substring(0, Math.min(25, scriptText.length()));
        taskEntity.schedule = String.valueOf(0);
        
        if (DbMigrationHelper.daoSession == null) {
            DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
        }
        long result = DbMigrationHelper.daoSession.trailerTaskDao.insert(taskEntity);
        // insert returns the row id; if it is not positive, the activity stays open and no action
        // is recorded.
        if (result > 0) {
            ActionRecorder.getInstance().record(HomeTab.AI_TRAILER.id);
            activity.finish();
        }
    }
}
