/*
 * Handles the stop-request result that VideoListFragment observes. An empty value means no
 * response and shows a no-network toast. Otherwise the JSON's param.code decides. Code 1 may stop
 * polling for the current born frame and later run UiActionTask 11. Any other code shows the
 * top-level msg and logs it. Every non-empty result ends by posting an empty string to
 * stopVideoResult.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.callbacks.LogHelpers;
import app.callbacks.ToastHelper;
import com.prilabex.baselib.entities.AiStoryBoardEntity;
import com.prilabex.baselib.mgr.StoryboardPictureManageV2;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.deepstorypostai.ui.UiActionTask;

public final class StopBornFrameObserver implements Observer {
    public final VideoListFragment fragment;


    public StopBornFrameObserver(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        String json = (String) obj;
        if (TextUtils.isEmpty(json)) {
            Toast.makeText(fragment.fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        com.alibaba.fastjson.JSONObject bodyObj = com.alibaba.fastjson.JSON.parseObject(json);
        com.alibaba.fastjson.JSONObject paramObj = bodyObj.getJSONObject("param");
        String taskId = bodyObj.getString("taskId");
        // The response must carry a param object with a code, because the Integer is unboxed for
        // the comparison below.
        Integer code = paramObj.getInteger("code");
        if (code == 1) {
            AiStoryBoardEntity entity = StoryboardPictureManageV2.getBornFrame();
            String bornFrameJson = UserManage.getUserBean().bornFrameJson;
            // The match uses contains, so a taskId that includes the born frame's videoTaskId as a
            // substring counts. With no born frame, nothing is cancelled, yet the reset below
            // still happens.
            if (entity != null && taskId.contains(entity.videoTaskId)) {
                StoryboardPictureManageV2.cancelPolling();


                UserManage.logEvent(fragment.fragmentActivity, "del_frame_born_video", "&taskId=" + taskId + "&modifyTaskId=" + entity.modifyTaskId);
                // The cached born frame is dropped 300 ms after polling is cancelled.
                fragment.handler.postDelayed(new UiActionTask(11, taskId), 300);

            }
        } else {
            String str2 = bodyObj.getString("msg");
            if (!TextUtils.isEmpty(str2)) ToastHelper.showToast(str2, Toast.LENGTH_SHORT);

            // The failure is logged with the code, the "stop" tag and the server message, even
            // when that message is empty.
            LogHelpers.saveUserInfo("&code=", code, "stop", str2);

        }
        // The empty-input return above skips this reset; every parsed response reaches it.
        fragment.taskListViewModel.stopVideoResult.postValue("");
    }
}
