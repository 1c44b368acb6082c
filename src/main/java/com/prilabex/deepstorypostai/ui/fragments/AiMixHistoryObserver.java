/*
 * Turns a JSON history response for mixed AI videos into rows for VideoListFragment2's list. Each
 * history record is copied into a VideoDetailEntity and saved through saveEntityIfAbsent. The
 * observer then switches the empty-state group and edit button, pulls out the first in-progress
 * item so MixVideoTaskManager tracks it in its own task view, and finally replaces or appends the
 * adapter items. The fragment's isActive flag is cleared on every delivery, and its mixingVideo
 * field is shared with the task view and the manager.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import sytevo.PageEventCode;
import app.callbacks.LogHelpers;
import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.baselib.entities.aimixvideo.AiMixVideoHistoryEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.deepstorypostai.manage.MixVideoTaskManager;

import java.util.ArrayList;

public final class AiMixHistoryObserver implements Observer {
    public final VideoListFragment2 fragment;

    public AiMixHistoryObserver(VideoListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        String view = (String) value;
        // Cleared before any parsing, so the flag is reset even when the response is empty or
        // reports a failure.
        this.fragment.isActive = false;

        // A null or empty payload means no response arrived; only a toast is shown and the list is
        // left untouched.
        if (TextUtils.isEmpty(view)) {
            Toast.makeText(fragment.fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            com.alibaba.fastjson.JSONObject responseObj = com.alibaba.fastjson.JSON.parseObject(view);
            com.alibaba.fastjson.JSONObject paramObj = responseObj.getJSONObject("param");
            // An is_refresh of 1 replaces the whole list further down; any other value appends
            // this page to it.
            Integer isRefresh = responseObj.getInteger("is_refresh");
            Integer status = paramObj.getInteger("code");

            if (status == 1) {
                ArrayList historyList = new ArrayList(paramObj.getJSONArray("result").toJavaList(AiMixVideoHistoryEntity.class));

                // Size before this page is merged; an empty page shows the empty state when this
                // is 0, even on a load-more request.
                int oldSize = fragment.adapter.items.size();
                fragment.isPendingRefresh = historyList.isEmpty();
                ArrayList<VideoDetailEntity> newItems = new ArrayList<>();

                for (AiMixVideoHistoryEntity item : (ArrayList<AiMixVideoHistoryEntity>) historyList) {
                    VideoDetailEntity entity = new VideoDetailEntity();
                    item.getTaskStatus();
                    entity.taskId = item.taskId;
                    entity.mixTaskStatus = item.getTaskStatus();
                    entity.videoUrl = item.videoUrl;
                    entity.videoCover = item.pic_url;
                    entity.addTime = item.addTime;
                    entity.waitTime = item.waitTime;
                    entity.failReason = item.failReason;
                    entity.duration = String.valueOf(item.duration);
                    entity.isMixVideoStyle = true;
                    entity.videoType = item.videoType;
                    // Titles keep at most the first 36 characters: a 50-character text keeps its
                    // first 36, while a 20-character text stays whole.
                    String displayText = item.text.length() > 36 ? item.text.substring(0, 36) : item.text;
                    entity.title = displayText;
                    newItems.add(entity);

                    // Each mapped entity is persisted as it is built, so a task record can be
                    // looked up by taskId below.
                    fragment.saveEntityIfAbsent(entity);
                }

                if (newItems.size() == 0) {
                    // On an empty page with existing rows and no refresh, nothing changes, so
                    // earlier pages stay on screen.
                    if (isRefresh == 1 || oldSize == 0) {
                        fragment.binding.group.setVisibility(View.VISIBLE);
                        fragment.handleCommand(PageEventCode.DelAllBack);
                    }
                } else {
                    fragment.binding.group.setVisibility(View.GONE);
                    fragment.handleCommand(PageEventCode.ShowEditBtn);
                }

                boolean hasActiveTask = false;

                // Only the first item whose isMixMaking returns true becomes the active one; any
                // later in-progress items stay in the list.
                for (VideoDetailEntity item : newItems) {
                    if (item.isMixMaking()) {
                        fragment.mixingVideo = item;
                        hasActiveTask = true;
                        break;
                    }
                }

                if (hasActiveTask) {
                    TaskEntity task = UserManage.findTaskById(fragment.mixingVideo.taskId);
                    // With no stored task for this taskId, the entity is saved and looked up
                    // again, so resumeTask receives the stored record.
                    if (task == null) {
                        fragment.saveEntityIfAbsent(fragment.mixingVideo);
                        task = UserManage.findTaskById(fragment.mixingVideo.taskId);
                    }
                    MixVideoTaskManager.resumeTask(task);
                    TaskEntity finalTask = task;
                    VideoDetailEntity activeItem = fragment.mixingVideo;
                    // The active item and task are captured in locals and bound on the UI thread.
                    fragment.fragmentActivity.runOnUiThread(new BindTaskViewRunnable(fragment, activeItem, finalTask));
                    MixVideoTaskManager.progressListener = fragment;
                    // Removed from the page so the active item appears only in its task view and
                    // not also as a row.
                    newItems.remove(fragment.mixingVideo);
                }

                if (isRefresh == 1) {
                    // Refresh swaps in the new list; otherwise the page is appended to the current
                    // items and the whole list is redrawn.
                    fragment.adapter.items = newItems;
                    fragment.adapter.refreshOnMain();
                } else {
                    fragment.adapter.items.addAll(newItems);
                    fragment.adapter.notifyDataSetChanged();
                }
            } else {
                // Failure path: the server msg is toasted when present, and the code is logged
                // under "videohistory".
                String message = paramObj.getString("msg");
                if (!TextUtils.isEmpty(message)) {
                    Toast.makeText(fragment.fragmentActivity, message, Toast.LENGTH_SHORT).show();
                }

                LogHelpers.saveUserInfo("&code=", status, "videohistory", message);
            }
        }
    }
}
