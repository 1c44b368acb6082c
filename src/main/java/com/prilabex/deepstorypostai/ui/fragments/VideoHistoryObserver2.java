/*
 * Handles one reply for a page of VideoHistoryFragment's video list. The JSON is split into paging
 * flags and a list of VideoDetailEntity. The empty-state group and edit button follow whether the
 * page is empty, and local task rows are synced to the server's statuses. The first video still
 * being made is then taken out of the list, its query resumed and bound to the top card. The rest
 * either replace the adapter's items or are appended. Any code other than 1 shows the server
 * message and is logged.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import com.google.gson.reflect.TypeToken;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.callbacks.CommonHelpers;
import app.callbacks.LogHelpers;
import app.callbacks.StartupHelper;
import json.JsonObject;
import json.JsonParser;
import sytevo.PageEventCode;

import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.baselib.mgr.ActivityStackManage;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.deepstorypostai.manage.VideoManage;

import java.lang.reflect.Type;
import java.util.List;

// 视频历史列表结果处理 — VideoHistoryFragment
public final class VideoHistoryObserver2 implements Observer {
    public final VideoHistoryFragment fragment;

    public VideoHistoryObserver2(VideoHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        String jsonData = (String) o;
        // unusedFlag (a page request in flight) is cleared on every response, including empty ones, before anything else is
        // checked.
        fragment.unusedFlag = false;
        // An empty or null reply is treated as no network, and the list is left untouched.
        if (TextUtils.isEmpty(jsonData)) {
            Toast.makeText(fragment.fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }

        JsonObject rawObj = JsonParser.parseObject(jsonData);
        JsonObject dataObj = rawObj.getObject("param");
        // is_refresh is read from the outer object, while code and result come from param. Both
        // are unboxed by the == comparisons below, so every reply must carry them.
        Integer isRefresh = rawObj.getInteger("is_refresh");
        Integer code = dataObj.getInteger("code");
        if (code == 1) {
            JsonObject infoObj = dataObj.getObject("result");
            String videoInfoJson = infoObj.getString("videoInfoList");
            // loadPending takes the server's isNext flag.
            fragment.loadPending = infoObj.getBooleanValue("isNext");
            Type type = new TypeToken<List<VideoDetailEntity>>() {}.getType();
            List<VideoDetailEntity> list = (List<VideoDetailEntity>) CommonHelpers.fromJson(videoInfoJson, type);
            // An empty page shows the empty-state group only on a refresh or when the adapter
            // holds nothing yet. An empty later page over existing rows changes nothing visible.
            if (list.size() == 0) {
                if (isRefresh == 1 || fragment.videoAdapter.items.size() == 0) {
                    fragment.binding.group.setVisibility(View.VISIBLE);
                    fragment.handleEditAction(PageEventCode.DelAllBack);
                }
            } else {
                fragment.handleEditAction(PageEventCode.ShowEditBtn);
                fragment.binding.group.setVisibility(View.GONE);
            }

            // Only the first making video of this page is taken. foundMaking makes sure a
            // currentVideo left over from an earlier page is not resumed again.
            boolean foundMaking = false;
            for (VideoDetailEntity video : list) {
                if (video.isMaking()) {
                    fragment.currentVideo = video;
                    foundMaking = true;
                    break;
                }
            }

            // 同步本地任务状态
            for (VideoDetailEntity video : list) {
                // A video is skipped when it has no local task or its status already matches.
                // Otherwise the status is copied and the row is updated, with the DAO session
                // created on first use.
                TaskEntity task = UserManage.findTaskById(video.taskId);
                if (task != null && task.taskStatus != video.taskStatus) {
                    task.taskStatus = video.taskStatus;
                    if (DbMigrationHelper.daoSession == null) {
                        DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
                    }
                    DbMigrationHelper.daoSession.taskEntityDao.update(task);
                }
            }

            if (foundMaking && fragment.currentVideo != null && fragment.currentVideo.isMaking()) {
                TaskEntity task = UserManage.findTaskById(fragment.currentVideo.taskId);
                // With no local task, ensureVideoSaved runs before the second lookup, and that
                // lookup's result is what resumeQuery gets.
                if (task == null) {
                    fragment.ensureVideoSaved(fragment.currentVideo);
                    task = UserManage.findTaskById(fragment.currentVideo.taskId);
                    VideoManage.resumeQuery(task);
                } else {
                    VideoManage.resumeQuery(task);
                }

                VideoDetailEntity currentVideo = fragment.currentVideo;
                // The card is bound on the UI thread, and the fragment is then set as
                // VideoManage.statusListener.
                fragment.fragmentActivity.runOnUiThread(new VideoItemBindRunnable(fragment, currentVideo, task));
                VideoManage.statusListener = fragment;
                // The making video is removed from the page list, so it shows only in the card and
                // not also as an adapter row.
                list.remove(fragment.currentVideo);
            }

            if (isRefresh == 1) {
                // On a refresh the parsed list object itself becomes the adapter's items. Later
                // pages are appended to the current items instead.
                fragment.videoAdapter.items = list;
                fragment.videoAdapter.refreshOnMain();
            } else {
                fragment.videoAdapter.items.addAll(list);
                fragment.videoAdapter.notifyDataSetChanged();
            }
        } else {
            // The message is toasted only when present. The code and message are logged under
            // "videohistory" either way.
            String msg = dataObj.getString("msg");
            if (!TextUtils.isEmpty(msg)) {
                Toast.makeText(fragment.fragmentActivity, msg, Toast.LENGTH_SHORT).show();
            }
            LogHelpers.saveUserInfo("&code=", code, "videohistory", msg);
        }
    }
}
