/*
 * Processes the JSON reply to a stop request for a video task on the video history screen. An
 * empty reply shows a network-error toast. Otherwise param.code decides: on 1, a match against the
 * current storyboard frame cancels storyboard polling, logs an event and schedules a UiActionTask;
 * any other code shows the server message and logs it. After either parsed case the
 * stopVideoResult LiveData is set to an empty string.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.callbacks.LogHelpers;
import app.callbacks.ToastHelper;
import app.drm.DrmUtils;

import com.prilabex.baselib.entities.AiStoryBoardEntity;
import com.prilabex.baselib.mgr.StoryboardPictureManageV2;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.deepstorypostai.ui.UiActionTask;

public final class DeleteFrameObserver implements Observer {

    public final VideoHistoryFragment2 fragment;

    public DeleteFrameObserver(VideoHistoryFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        VideoHistoryFragment2 self = fragment;
        String json = (String) o;
        if (TextUtils.isEmpty(json)) {
            Toast.makeText(self.fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            com.alibaba.fastjson.JSONObject root = com.alibaba.fastjson.JSON.parseObject(json);
            com.alibaba.fastjson.JSONObject param = root.getJSONObject("param");
            String taskId = root.getString("taskId");
            Integer code = param.getInteger("code");
            if (code == 1) {
                // The frame is read from the storyboard manager, so nothing happens when no frame
                // is currently being produced.
                AiStoryBoardEntity boardEntity = StoryboardPictureManageV2.getBornFrame();
                String bornFrameJson = UserManage.getUserBean().bornFrameJson;
                if (boardEntity != null) {
                    // This is a substring test, so a taskId of "a1,b2" would match a frame whose
                    // videoTaskId is "b2".
                    if (taskId.contains(boardEntity.videoTaskId)) {
                        StoryboardPictureManageV2.cancelPolling();
                        String modifyTaskId = boardEntity.modifyTaskId;
                        UserManage.logEvent(self.fragmentActivity, "del_frame_born_video", DrmUtils.concat4("&taskId=", taskId, "&modifyTaskId=", modifyTaskId));
                        // UiActionTask with action 11 runs on the fragment's handler 300 ms later,
                        // after polling has already been cancelled.
                        self.handler.postDelayed(new UiActionTask(11, taskId), 300L);
                    }
                }
            } else {
                String msg = root.getString("msg");
                if (!TextUtils.isEmpty(msg)) {
                    ToastHelper.showToast(msg, Toast.LENGTH_SHORT);
                }
                // The code and message are logged under the "stop" tag even when the message is
                // empty and no toast was shown.
                LogHelpers.saveUserInfo("&code=", code, "stop", msg);
            }
            // The result LiveData is cleared once the reply has been handled, whatever the code
            // was.
            self.taskViewModel.stopVideoResult.postValue("");
        }
    }
}
