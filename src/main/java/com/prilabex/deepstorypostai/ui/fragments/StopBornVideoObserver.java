/*
 * Handles the stop-request result for VideoHistoryFragment. An empty value shows a no-network
 * toast and returns. Otherwise param.code 1 counts as success, and if the top-level taskId
 * contains the current born frame's videoTaskId, polling is cancelled, the deletion is logged and
 * UiActionTask 11 is posted on the fragment's handler. Any other code shows the top-level msg, if
 * present, and logs it. Each parsed response ends by posting an empty string to
 * taskViewModel.stopVideoResult.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import com.prilabex.deepstorypostai.ui.UiActionTask;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.callbacks.LogHelpers;
import app.callbacks.ToastHelper;
import com.prilabex.baselib.entities.AiStoryBoardEntity;
import com.prilabex.baselib.mgr.StoryboardPictureManageV2;
import com.prilabex.baselib.mgr.UserManage;

public final class StopBornVideoObserver implements Observer {
    public final VideoHistoryFragment fragment;


    public StopBornVideoObserver(VideoHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        String str = (String) obj;
        if (TextUtils.isEmpty(str)) {
            Toast.makeText(fragment.fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        com.alibaba.fastjson.JSONObject parse = com.alibaba.fastjson.JSON.parseObject(str);
        com.alibaba.fastjson.JSONObject jsonObject = parse.getJSONObject("param");
        String optString = parse.getString("taskId");
        // The code is unboxed for the comparison, so the response must contain param.code.
        Integer code = jsonObject.getInteger("code");
        if (code == 1) {
            AiStoryBoardEntity bornFrame = StoryboardPictureManageV2.getBornFrame();
            String bornFrameJson = UserManage.getUserBean().bornFrameJson;
            // contains, not equals: the taskId only has to include the born frame's videoTaskId. A
            // null born frame skips the cancel step.
            if (bornFrame != null && optString.contains(bornFrame.videoTaskId)) {
                StoryboardPictureManageV2.cancelPolling();
                Context context = fragment.fragmentActivity;
                UserManage.logEvent(context, "del_frame_born_video", "&taskId=" + optString
                        + "&modifyTaskId=" + bornFrame.modifyTaskId);
                // The cached born frame is dropped 300 ms after polling is cancelled.
                fragment.handler.postDelayed(new UiActionTask(11, optString), 300);
            }
        } else {
            String optString2 = parse.getString("msg");
            if (!TextUtils.isEmpty(optString2)) {
                ToastHelper.showToast(optString2, Toast.LENGTH_SHORT);
            }
            LogHelpers.saveUserInfo("&code=", code, "stop", optString2);
        }
        // Reached for both codes, but not for empty input, which returned earlier.
        fragment.taskViewModel.stopVideoResult.postValue("");
    }
}
