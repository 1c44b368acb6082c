/*
 * Handles the JSON string a task request returns for the history fragment. A null or empty result
 * shows a fixed short toast. Otherwise it reads taskId and param.code. Code 1 clears the saved
 * generated frame when it matches the task, sends CancelEdit through the event view model and
 * reloads history for the current book. Any other code toasts a non-empty msg and logs the code
 * together with msg.
 */
package com.prilabex.libainovel.fragments;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import sytevo.PageEventCode;
import app.callbacks.LogHelpers;
import app.callbacks.ToastHelper;
import com.prilabex.baselib.entities.AiStoryBoardEntity;
import com.prilabex.baselib.entities.BookEntity;
import com.prilabex.baselib.mgr.StoryboardPictureManageV2;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.deepstorypostai.ui.ViewActionRunnable;
import app.aitask.MontageTaskViewModel;

public final class TweetResultObserver implements Observer {
    public final MixVideoHistoryFragment fragment;

    public TweetResultObserver(MixVideoHistoryFragment mixVideoHistoryFragment) {
        this.fragment = mixVideoHistoryFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        String result = (String) obj;
        MixVideoHistoryFragment fragment = this.fragment;
        if (TextUtils.isEmpty(result)) {
            Toast.makeText(fragment.fragmentActivity,
                    "\u65e0\u6cd5\u8fde\u63a5\u5230\u7f51\u7edc\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5", Toast.LENGTH_SHORT)
                    .show();
        } else {
            com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSON.parseObject(result);
            com.alibaba.fastjson.JSONObject param = json.getJSONObject("param");
            String taskId = json.getString("taskId");
            // param must be present and hold an integer code: a missing param makes getInteger
            // throw, and a missing code makes intValue throw.
            Integer code = param.getInteger("code");
            if (code.intValue() == 1) {
                AiStoryBoardEntity entity = StoryboardPictureManageV2.getBornFrame();
                String bornFrameJson = UserManage.getUserBean().bornFrameJson;
                // The stopped task belongs to the current storyboard: drop its generated frames
                if (entity != null && taskId.contains(entity.videoTaskId)) {
                    StoryboardPictureManageV2.saveBornFrame(null, entity.videoTaskId);
                    String modifyTaskId = entity.modifyTaskId;
                    UserManage.logEvent(fragment.fragmentActivity, "del_frame_born_video",
                            "&taskId=" + taskId + "&modifyTaskId=" + modifyTaskId);
                    // Posts the view action to the fragment's handler to run 300 ms later rather
                    // than inside this observer call.
                    fragment.handler.postDelayed(new ViewActionRunnable(15, taskId), 300L);
                }
                fragment.eventViewModel.sendEvent(PageEventCode.CancelEdit);
                MontageTaskViewModel viewModel = fragment.viewModel;
                BookEntity book = fragment.book;
                // The reload runs for every code 1 result, whether or not a frame was cleared,
                // with the same arguments BookCreateCallback uses.
                viewModel.loadHistory(1, book.id, book.tweetType, "");
            } else {
                String msg = json.getString("msg");
                if (!TextUtils.isEmpty(msg)) {
                    ToastHelper.showToast(msg, 0);
                }
                // The code is logged on every result other than 1, even when msg is empty and no
                // toast was shown.
                LogHelpers.saveUserInfo("&code=", code, "stop", msg);
            }
        }
    }
}
