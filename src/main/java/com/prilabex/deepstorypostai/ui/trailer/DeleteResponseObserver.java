/*
 * Handles the server's reply to a delete request on the trailer list. An empty reply only shows a
 * network toast. Otherwise the reply's param.code chooses between success handling and showing the
 * server's message, and both paths then request the history list again from the start. On success,
 * if the deleted task is the one the current storyboard frame is generating a video for, polling
 * for that frame stops and a storyboard reload is scheduled.
 */
package com.prilabex.deepstorypostai.ui.trailer;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.callbacks.LogHelpers;
import app.callbacks.ToastHelper;
import app.drm.DrmUtils;

import com.prilabex.baselib.entities.AiStoryBoardEntity;
import com.prilabex.baselib.mgr.StoryboardPictureManageV2;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.deepstorypostai.ui.fragments.StoryboardLoadRunnable;

import json.JsonObject;
import json.JsonParser;

/**
 * 删除回调观察者
 */
public final class DeleteResponseObserver implements Observer<String> {
    public final TrailerListFragment fragment;

    public DeleteResponseObserver(TrailerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(String responseBody) {
        if (TextUtils.isEmpty(responseBody)) {
            Toast.makeText(fragment.fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }

        JsonObject responseJson = JsonParser.parse(responseBody);
        JsonObject paramObj = responseJson.getObject("param");
        // The deleted task id sits at the top level of the reply, beside param, not inside it.
        String deleteTaskId = responseJson.getString("taskId");
        Integer statusCode = paramObj.getInteger("code");
        
        if (statusCode == 1) {
            AiStoryBoardEntity bornFrame = StoryboardPictureManageV2.getBornFrame();
            Log.i("devtrace", "删除回调 正在生成的分镜 json = " + UserManage.getUserBean().bornFrameJson);
            Log.i("devtrace", "删除回调 删除的 task delTaskId = " + deleteTaskId);
            
            // Nothing happens here when getBornFrame returns null or the frame belongs to another
            // task.
            if (bornFrame != null && deleteTaskId.equals(bornFrame.videoTaskId)) {
                StoryboardPictureManageV2.cancelPolling();
                String modifyTaskId = bornFrame.modifyTaskId;
                UserManage.logEvent(fragment.fragmentActivity, "del_frame_born_video", DrmUtils.concat4("&taskId=", deleteTaskId, "&modifyTaskId=", modifyTaskId));
                fragment.handler.postDelayed(new StoryboardLoadRunnable(deleteTaskId, 2), 300);
            }
        } else {
            // The error message is read from "param", where the server puts it.
            String message = paramObj.getString("msg");
            if (!TextUtils.isEmpty(message)) {
                ToastHelper.showToast(message, Toast.LENGTH_SHORT);
            }
            LogHelpers.saveUserInfo("&code=", statusCode, "stop", message);
        }

        // Runs after both success and failure, asking for history from id 0 with 1 as the second
        // argument, where LoadMoreObserver passes the last item's id and 0.
        fragment.trailerViewModel.requestHistory(0, 1);
    }
}
