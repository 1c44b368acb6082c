/*
 * Observes the result of a stop request for a frame-born video. The result arrives as a JSON
 * string. An empty result is shown as a network error. Code 1 stops storyboard polling and
 * schedules removal of the cached born frame when the task matches. Any other code shows the
 * server message and logs it. Every non-empty result ends by resetting the view model's
 * stopVideoResult.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import com.prilabex.deepstorypostai.ui.UiActionTask;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.prilabex.baselib.entities.AiStoryBoardEntity;
import com.prilabex.baselib.mgr.StoryboardPictureManageV2;
import com.prilabex.baselib.mgr.UserManage;

import app.callbacks.LogHelpers;
import app.callbacks.ToastHelper;

public final class DeleteFrameBornVideoCallback implements Observer {
    public final VideoHistoryFragment3 fragment;
    public DeleteFrameBornVideoCallback(VideoHistoryFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        VideoHistoryFragment3 this_ = this.fragment;
        String str = (String) o;
        // A null or empty string is taken as no network reply: only a short toast is shown, and
        // stopVideoResult is left untouched.
        if (TextUtils.isEmpty(str)) {
            Toast.makeText(this_.fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            // The reply is expected to hold taskId and msg at the top level and an integer code
            // inside the "param" object.
            com.alibaba.fastjson.JSONObject asJsonObject = com.alibaba.fastjson.JSON.parseObject(str);
            com.alibaba.fastjson.JSONObject asJsonObject2 = asJsonObject.getJSONObject("param");
            String taskId = asJsonObject.getString("taskId");
            Integer code = asJsonObject2.getInteger("code");
            // Only code 1 counts as a successful stop. Without a current born frame, or when the
            // taskId does not match, nothing else happens on this path.
            if (code.intValue() == 1) {
                AiStoryBoardEntity aiStoryBoard = StoryboardPictureManageV2.getBornFrame();
                String classicMapJson = UserManage.getUserBean().bornFrameJson;
                // Polling stops and the cached born frame is dropped only when the returned taskId contains
                // the current storyboard's videoTaskId. This is a substring match, not equality.
                if (aiStoryBoard != null && taskId.contains(aiStoryBoard.videoTaskId)) {
                    StoryboardPictureManageV2.cancelPolling();
                    String modifyTaskId = aiStoryBoard.modifyTaskId;
                    UserManage.logEvent(this_.fragmentActivity, "del_frame_born_video", "&taskId=" + taskId + "&modifyTaskId=" + modifyTaskId);
                    // The cached frame is dropped 300 ms later on the fragment's handler.
                    this_.handler.postDelayed(new UiActionTask(11, taskId), 300L);
                }
            } else {
                // For any other code the server's msg is toasted only when it is non-empty, but it
                // is logged with the code either way.
                String msg = asJsonObject.getString("msg");
                if (!TextUtils.isEmpty(msg)) {
                    ToastHelper.showToast(msg, 0);
                }
                LogHelpers.saveUserInfo("&code=", code, "stop", msg);
            }
            // Every non-empty reply, whatever its code, posts an empty string back to
            // stopVideoResult.
            this_.taskViewModel.stopVideoResult.postValue("");
        }
    }
}
