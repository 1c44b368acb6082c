/*
 * Handles the server's reply to a video delete request for the tweet-history screen. An empty
 * reply shows a network-error toast. Code 1 means success: it clears the saved storyboard "born
 * frame" when the deleted task matches it, then cancels edit mode and reloads the history. Any
 * other code shows the server message and logs it.
 */
package com.prilabex.libainovel.fragments;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.prilabex.baselib.entities.AiStoryBoardEntity;
import com.prilabex.baselib.mgr.StoryboardPictureManageV2;
import com.prilabex.baselib.mgr.UserManage;

import sytevo.PageEventCode;
import app.callbacks.LogHelpers;
import app.callbacks.ToastHelper;
import json.JsonObject;
import json.JsonParser;

public final class DeleteVideoObserver implements Observer {
    public final TweetHistoryFragment fragment;

    public DeleteVideoObserver(TweetHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        // An empty or null reply means the request got no response, so only the Chinese
        // network-error toast is shown.
        String result = (String) value;
        if (TextUtils.isEmpty(result)) {
            Toast.makeText(fragment.fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            // The reply wraps the server JSON under "param" and carries the deleted "taskId"
            // alongside it.
            JsonObject wrapper = JsonParser.parseObject(result);
            JsonObject param = wrapper.getJsonObject("param");
            String taskId = wrapper.getString("taskId");
            Integer code = param.getInteger("code");
            if (code == 1) {
                AiStoryBoardEntity storyBoard = StoryboardPictureManageV2.getBornFrame();
                String bornFrameJson = UserManage.getUserBean().bornFrameJson;
                String modifyTaskId;
                if (storyBoard != null){
                    // This is a substring match, so it holds whenever the deleted taskId text
                    // includes the born frame's videoTaskId.
                    if (taskId.contains(storyBoard.videoTaskId)){
                        StoryboardPictureManageV2.saveBornFrame(null, storyBoard.videoTaskId);
                        modifyTaskId = storyBoard.modifyTaskId;
                        UserManage.logEvent(fragment.fragmentActivity, "del_frame_born_video",
                                "&taskId=" + taskId + "&modifyTaskId=" + modifyTaskId);
                        // The born frame is cleared again after 300 ms, this time keyed by the
                        // deleted taskId rather than by videoTaskId.
                        fragment.handler.postDelayed(() -> StoryboardPictureManageV2.saveBornFrame(null, taskId), 300L);
                    }
                }
                // After any successful delete, the page leaves edit mode and reloads the history
                // list.
                fragment.sharedViewModel.sendEvent(PageEventCode.CancelEdit);
                fragment.viewModel.loadHistory(0, 1, fragment.novel.id, fragment.novel.tweetType);
            } else {
                // When the delete fails, the server message is shown only if it is non-empty, but
                // the code is logged either way.
                String msg = param.getString("msg");
                if (!TextUtils.isEmpty(msg)) {
                    ToastHelper.showToast(msg, 0);
                }
                LogHelpers.saveUserInfo("&code=", code, "stop", msg);
            }
        }
    }
}
