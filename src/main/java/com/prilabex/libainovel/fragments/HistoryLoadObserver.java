/*
 * Turns a mix-video history response into list rows for MixVideoHistoryFragment. Each server
 * entity becomes a VideoDetailEntity and is saved locally through the fragment. The page then
 * switches between its empty and edit states and reports whether a task is being made or the saved
 * task has finished. It also copies changed statuses into local task rows, then replaces or
 * appends the adapter items. If a task is still being made, MixVideoPoller is pointed at this
 * fragment and its polling is restarted.
 */
package com.prilabex.libainovel.fragments;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Observer;

import app.callbacks.CommonHelpers;
import app.callbacks.LogHelpers;
import app.callbacks.StartupHelper;
import sytevo.PageEventCode;
import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.baselib.entities.aimixvideo.AiMixVideoHistoryEntity;
import com.prilabex.baselib.mgr.ActivityStackManage;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.libainovel.manage.MixVideoPoller;
import json.JsonObject;
import json.JsonParser;

import java.util.ArrayList;
import java.util.Iterator;

public final class HistoryLoadObserver implements Observer {
    public final MixVideoHistoryFragment fragment;

    public HistoryLoadObserver(MixVideoHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        // An empty reply is treated as a network failure, and the list is left untouched.
        String result = (String) value;
        MixVideoHistoryFragment fragment = this.fragment;
        if (TextUtils.isEmpty(result)) {
            Toast.makeText(fragment.fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            JsonObject wrapper = JsonParser.parseObject(result);
            JsonObject param = wrapper.getJsonObject("param");
            // "is_refresh" equal to 1 means the list is replaced; any other value means the page
            // is appended to the current items.
            Integer isRefresh = wrapper.getInteger("is_refresh");
            Integer code = param.getInteger("code");
            if (code == 1) {
                ArrayList<AiMixVideoHistoryEntity> mixVideoHistoryList = new ArrayList<>(param.getJsonArray("result").toJavaList(AiMixVideoHistoryEntity.class));
                // The item count is taken before the merge, so the empty state can tell whether
                // anything was already shown.
                int size = fragment.historyAdapter.items.size();
                mixVideoHistoryList.isEmpty();
                VideoDetailEntity currentMaking = null;
                ArrayList<VideoDetailEntity> videoHistoryList = new ArrayList<>();
                // Each server entity is mapped into the shared detail model and marked as a
                // mix-video item, so the adapter can render it.
                for (AiMixVideoHistoryEntity entity : mixVideoHistoryList) {
                    VideoDetailEntity detail = new VideoDetailEntity();
                    detail.taskId = entity.taskId;
                    detail.mixTaskStatus = entity.getTaskStatus();
                    detail.videoUrl = entity.videoUrl;
                    detail.videoCover = entity.pic_url;
                    detail.addTime = entity.addTime;
                    detail.waitTime = entity.waitTime;
                    detail.failReason = entity.failReason;
                    detail.duration = String.valueOf(entity.duration);
                    detail.isMixVideoStyle = true;
                    detail.videoType = entity.videoType;
                    String text = entity.text;
                    // Titles are cut to 36 characters, so a 50-character text keeps only its first
                    // 36.
                    if (text.length() > 36) {
                        text = text.substring(0, 36);
                    }
                    detail.title = text;
                    videoHistoryList.add(detail);
                    fragment.saveTask(detail);
                }
                // An empty page shows the placeholder only on a refresh or when the list was
                // already empty. A load-more that returns nothing keeps the current rows.
                if (videoHistoryList.size() == 0) {
                    if (isRefresh == 1 || size == 0) {
                        ((Group) fragment.binding.imageView).setVisibility(View.VISIBLE);
                        fragment.handleAction(PageEventCode.DelAllBack);
                    }
                } else {
                    ((Group) fragment.binding.imageView).setVisibility(View.GONE);
                    fragment.handleAction(PageEventCode.ShowEditBtn);
                }

                // Only the first task still being made counts. Its id is stored as the book's
                // type-1 tweet task, and the MixNovelMaking event is sent.
                for (VideoDetailEntity detail : videoHistoryList) {
                    if (detail.isMixMaking()) {
                        currentMaking = detail;
                        UserManage.saveNovelTweetTask(fragment.book.id, 1, currentMaking.taskId);
                        fragment.eventViewModel.sendEvent(PageEventCode.MixNovelMaking);
                        break;
                    }
                }
                // When nothing is being made, a page that contains the stored task id means that
                // task has finished, so MixNovelSuccess is sent.
                if (currentMaking == null) {
                    String savedTaskId = UserManage.getNovelTweetTaskId(fragment.book.id, 1);
                    Iterator<VideoDetailEntity> iterator = videoHistoryList.iterator();

                    while (iterator.hasNext()) {
                        VideoDetailEntity detail = iterator.next();
                        if (savedTaskId.equals(detail.taskId)) {
                            fragment.eventViewModel.sendEvent(PageEventCode.MixNovelSuccess);
                            break;
                        }
                    }
                }
                // Local task rows whose status differs from the server are updated, so the poller
                // and other screens read current values.
                for (VideoDetailEntity detail : videoHistoryList) {
                    TaskEntity local = UserManage.findTaskById(detail.taskId);
                    if (local != null && local.mixTaskStatus != detail.mixTaskStatus) {
                        local.mixTaskStatus = detail.mixTaskStatus;
                        // The DAO session is created on first use from a writable database of the
                        // application.
                        if (DbMigrationHelper.daoSession == null) {
                            DbMigrationHelper.daoSession = CommonHelpers.createDaoSession(StartupHelper.openWritableDb(ActivityStackManage.getInstance().application));
                        }
                        DbMigrationHelper.daoSession.taskEntityDao.update(local);
                    }
                }
                // A refresh swaps in the new list, while a load-more adds to the end. Both paths
                // then redraw through refreshOnMain.
                if (isRefresh == 1) {
                    fragment.historyAdapter.items = videoHistoryList;
                    fragment.historyAdapter.refreshOnMain();
                } else {
                    fragment.historyAdapter.items.addAll(videoHistoryList);
                    fragment.historyAdapter.refreshOnMain();
                }

                // A local TaskEntity must exist before polling, because querySchedule reads its
                // schedule and taskID. A missing one is saved from the detail and then looked up
                // again.
                if (currentMaking != null && currentMaking.isMixMaking()) {
                    TaskEntity localTask = UserManage.findTaskById(currentMaking.taskId);
                    if (localTask == null) {
                        fragment.saveTask(currentMaking);
                        localTask = UserManage.findTaskById(currentMaking.taskId);
                    }

                    // This listener makes the poller's schedule updates reach this fragment.
                    MixVideoPoller.listener = new MixVideoStatusUpdater(fragment);
                    // Polling restarts only when no message with this code is queued. A restart
                    // first clears every pending callback on the shared handler and resets
                    // progress to 0.
                    if (!MixVideoPoller.handler.hasMessages(12090022)) {
                        Handler handler = MixVideoPoller.handler;
                        if (handler != null) {
                            handler.removeCallbacksAndMessages(null);
                        }

                        MixVideoPoller.progress = 0.0F;
                        MixVideoPoller.querySchedule(localTask);
                    }
                }

                // The shared historyResult is set to an empty string once the response has been
                // handled.
                fragment.eventViewModel.historyResult.setValue("");
            } else {
                // When the load fails, the message is shown only if it is present, and the code is
                // logged under "videohistory".
                String msg = param.getString("msg");
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(fragment.fragmentActivity, msg, Toast.LENGTH_SHORT).show();
                }

                LogHelpers.saveUserInfo("&code=", code, "videohistory", msg);
            }
        }
    }
}
