/*
 * Handles each video-history response for TweetHistoryFragment. It parses the JSON, updates the
 * fragment's paging flags, brings local task records in line with the server statuses, and
 * replaces or extends the adapter's list. It also reports progress to the shared BookViewModel and
 * restarts progress polling through NovelManage when a video is still being made. An empty
 * response string is treated as a network failure, and any code other than 1 as a server error
 * with an optional message.
 */
package com.prilabex.libainovel.fragments;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Observer;

import sytevo.PageEventCode;
import com.google.gson.reflect.TypeToken;
import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.libainovel.manage.NovelManage;
import com.prilabex.libainovel.manage.QueryScheduleCallback;
import app.callbacks.CommonHelpers;
import app.callbacks.LogHelpers;
import json.JsonObject;
import json.JsonParser;

import java.util.ArrayList;
import java.util.List;

public final class TweetResultObserver2 implements Observer {
    public final TweetHistoryFragment fragment;

    public TweetResultObserver2(TweetHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        String result = (String) o;
        // This is cleared first on every result, failures included, so the scroll listener can ask
        // for the next page again.
        fragment.loadingMore = false;
        if (TextUtils.isEmpty(result)) {
            Toast.makeText(fragment.fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            JsonObject root = JsonParser.parse(result);
            JsonObject param = root.getAsJsonObject("param");
            // is_refresh is read from the root, while the payload sits under param. A value of 1
            // replaces the list and any other value appends to it.
            Integer isRefresh = root.getAsInteger("is_refresh");
            Integer code = param.getAsInteger("code");
            if (code == 1) {
                JsonObject resultArray = param.getAsJsonObject("result");
                String videoJson = resultArray.getAsString("videoInfoList");
                // isNext decides whether HistoryScrollListener keeps requesting further pages.
                fragment.hasMore = resultArray.getAsBoolean("isNext");

                List<VideoDetailEntity> historyLists = (List<VideoDetailEntity>) CommonHelpers.fromJson(videoJson,
                        new TypeToken<ArrayList<VideoDetailEntity>>() {
                        }.getType());

                // An empty page shows the empty-state group and hides the edit button only on a
                // refresh or while the list is still empty. An empty later page after, say, 40
                // loaded items leaves the list and the button as they are.
                if (historyLists.size() == 0) {
                    if (isRefresh == 1 || fragment.adapter.items.size() == 0) {
                        ((Group) fragment.binding.animView).setVisibility(View.VISIBLE);
                        fragment.handleEvent(PageEventCode.HideEditBtn);
                    }
                } else {
                    fragment.handleEvent(PageEventCode.ShowEditBtn);
                    ((Group) fragment.binding.animView).setVisibility(View.GONE);
                }
                VideoDetailEntity isMakingVideo = null;
                // Only the first item still being made is taken. It is stored as the novel's
                // current task, NovelMaking is sent once, and the loop stops.
                for (VideoDetailEntity history : historyLists) {
                    // 处理任务中状态
                    if (history.isMaking()) {
                        UserManage.saveNovelTweetTask(fragment.novel.id, 0, history.taskId);
                        isMakingVideo = history;
                        fragment.sharedViewModel.sendEvent(PageEventCode.NovelMaking);
                        break;
                    }
                }
                // 无任务中视频，判断是否刚刚完成任务
                if (isMakingVideo == null) {
                    // With nothing in progress, currentTaskId must not be null. A match against
                    // any item of this page sends NovelSuccess once.
                    String currentTaskId = UserManage.getNovelTweetTaskId(fragment.novel.id, 0);
                    for (VideoDetailEntity history : historyLists) {
                        if (currentTaskId.equals(history.taskId)) {
                            fragment.sharedViewModel.sendEvent(PageEventCode.NovelSuccess);
                            break;
                        }
                    }
                }
                // 更新数据库中任务状态
                for (VideoDetailEntity history : historyLists) {
                    // Local records follow the server. A changed taskStatus is written back
                    // through the DAO session, which is created on first use, and a missing record
                    // is saved as a new video task.
                    TaskEntity taskEntity = UserManage.findTaskById(history.taskId);
                    if (taskEntity != null) {
                        if (taskEntity.taskStatus != history.taskStatus) {
                            // 更新数据库
                            taskEntity.taskStatus = history.taskStatus;
                            if (DbMigrationHelper.daoSession == null) {
                                DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
                            }
                            DbMigrationHelper.daoSession.taskEntityDao.update(taskEntity);
                        }
                    } else {
                        TaskEntity dbDetail = UserManage.findTaskById(history.taskId);
                        if (dbDetail == null) {
                            NovelManage.saveVideoTask(history);
                        }
                    }
                }
                // On a refresh, the parsed list itself becomes the adapter's list, so later pages
                // are appended to it. Otherwise the page is added at the end.
                if (isRefresh == 1) {
                    fragment.adapter.items = historyLists;
                    fragment.adapter.refreshOnMain();
                } else {
                    fragment.adapter.items.addAll(historyLists);
                    fragment.adapter.refreshOnMain();
                }

                // For a video still in progress, a local record is created if needed, and a
                // ScheduleUpdateListener for the fragment becomes NovelManage's schedule listener.
                if (isMakingVideo != null && isMakingVideo.isMaking()) {
                    TaskEntity taskEntity = UserManage.findTaskById(isMakingVideo.taskId);
                    if (null == taskEntity) {
                        TaskEntity dbDetail = UserManage.findTaskById(isMakingVideo.taskId);
                        if (dbDetail == null) {
                            NovelManage.saveVideoTask(isMakingVideo);
                        }
                        taskEntity = UserManage.findTaskById(isMakingVideo.taskId);
                    }
                    NovelManage.scheduleListener = new ScheduleUpdateListener(fragment);
                    // 未在轮询进度时重新发起进度查询
                    if (!NovelManage.scheduleHandler.hasMessages(12040940)) {
                        // The handler is emptied before querying so no older callback or message
                        // stays queued. The query sends the stored schedule as a decimal string
                        // with the task id.
                        Handler scheduleHandler = NovelManage.scheduleHandler;
                        if (scheduleHandler != null) {
                            scheduleHandler.removeCallbacksAndMessages(null);
                        }
                        DataService.querySchedule(CommonUtils.toBigDecimal(taskEntity.schedule).toString(),
                                taskEntity.taskID, new QueryScheduleCallback(taskEntity));
                    }
                }
                // LiveData.setValue notifies observers even when the value is unchanged, so each
                // successful response signals historyResult.
                fragment.sharedViewModel.historyResult.setValue("");
            } else {
                // For a code other than 1, the server message is shown when present, and the code
                // and message are logged.
                String msg = param.getAsString("msg");
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(fragment.fragmentActivity, msg, Toast.LENGTH_SHORT).show();
                }
                LogHelpers.saveUserInfo("&code=", code, "videohistory", msg);
            }
        }
    }
}
