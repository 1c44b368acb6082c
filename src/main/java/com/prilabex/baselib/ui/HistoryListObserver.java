/*
 * Observes the history view model's JSON result and clears the fragment's loadingMore flag before
 * reading the param object. On code 1 it maps each history entry to a VideoDetailEntity, inserts a
 * local TaskEntity for each task id not yet stored, and updates the stored status where it
 * differs. It then toggles the empty-state group and either replaces the adapter list (is_refresh
 * 1) or appends to it. Any other code shows the server message, if there is one, and logs the
 * code.
 */
package com.prilabex.baselib.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.BaseRecyclerAdapter;

import app.callbacks.CommonHelpers;
import app.callbacks.LogHelpers;
import app.callbacks.StartupHelper;

import app.gallery.VideoAdapter;

import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.baselib.entities.aimixvideo.AiMixVideoHistoryEntity;
import com.prilabex.baselib.mgr.ActivityStackManage;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.CommonUtils;

import json.JsonObject;
import json.JsonParser;

import java.util.ArrayList;
import java.util.Iterator;

// Turns the mix-video history response into list items and syncs the local task table.
public final class HistoryListObserver implements androidx.lifecycle.Observer {

    public final MixVideoHistoryFragment fragment;
    public HistoryListObserver(MixVideoHistoryFragment fragment) { this.fragment = fragment; }

    @Override
    public final void onChanged(Object jsonStr) {
        String str = (String) jsonStr;
        // Cleared first, even on error, so RecyclerLoadMoreListener can request another page after
        // any response.
        this.fragment.loadingMore = false;
        // An empty or null string is treated as a network failure, and the list is left unchanged.
        if (TextUtils.isEmpty(str)) {
            Toast.makeText(this.fragment.fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject j = JsonParser.parseObject(str);
        JsonObject q = j.getJsonObject("param");
        // is_refresh sits at the top level, beside param. A value of 1 makes this page replace the
        // list rather than append to it.
        Integer o = j.getInteger("is_refresh");
        int code = q.getInteger("code").intValue();
        if (code != 1) {
            String r = q.getString("msg");
            if (!TextUtils.isEmpty(r)) {
                Toast.makeText(this.fragment.fragmentActivity, r, Toast.LENGTH_SHORT).show();
            }
            LogHelpers.saveUserInfo("&code=", code, "videohistory", r);
        } else {
            ArrayList<AiMixVideoHistoryEntity> m = new ArrayList<>(q.getJsonArray("result").toJavaList(AiMixVideoHistoryEntity.class));
            // Item count before this page, used to decide whether an empty page should show the
            // empty-state view.
            int size = this.fragment.adapter.items.size();
            // An empty page marks the history as exhausted, which stops further load-more
            // requests.
            this.fragment.historyEmpty = m.isEmpty();
            ArrayList<VideoDetailEntity> arrayList = new ArrayList<>();
            Iterator<AiMixVideoHistoryEntity> it = m.iterator();
            while (it.hasNext()) {
                AiMixVideoHistoryEntity next = it.next();
                VideoDetailEntity videoDetailEntity = new VideoDetailEntity();
                videoDetailEntity.taskId = next.taskId;
                videoDetailEntity.mixTaskStatus = next.getTaskStatus();
                videoDetailEntity.videoUrl = next.videoUrl;
                videoDetailEntity.videoCover = next.pic_url;
                videoDetailEntity.addTime = next.addTime;
                videoDetailEntity.waitTime = next.waitTime;
                videoDetailEntity.failReason = next.failReason;
                videoDetailEntity.duration = String.valueOf(next.duration);
                videoDetailEntity.isMixVideoStyle = true;
                videoDetailEntity.videoType = next.videoType;
                // Titles are cut to at most 36 characters, so a 50-character text keeps only its
                // first 36.
                videoDetailEntity.title = next.text.length() > 36 ? next.text.substring(0, 36) : next.text;
                arrayList.add(videoDetailEntity);
                // Only unknown task ids get a new row, so loading the same page again does not
                // insert a second row for them.
                if (UserManage.findTaskById(videoDetailEntity.taskId) == null) {
                    TaskEntity taskEntity = new TaskEntity();
                    taskEntity.mixTaskStatus = videoDetailEntity.mixTaskStatus;
                    taskEntity.scriptTheme = videoDetailEntity.title;
                    taskEntity.videoUrl = videoDetailEntity.videoUrl;
                    taskEntity.scheduleImgUrl = videoDetailEntity.videoCover;
                    taskEntity.queueWaitTime = videoDetailEntity.waitTime;
                    taskEntity.taskID = videoDetailEntity.taskId;
                    taskEntity.isMixVideoStyle = videoDetailEntity.isMixVideoStyle;
                    taskEntity.setIsAiScript(videoDetailEntity.ownScript == 1);
                    taskEntity.videoDuration = CommonUtils.toInt(videoDetailEntity.duration);
                    // The DAO session is created from a writable database the first time it is
                    // needed.
                    if (DbMigrationHelper.daoSession == null) {
                        DbMigrationHelper.daoSession = CommonHelpers.createDaoSession(StartupHelper.openWritableDb(ActivityStackManage.getInstance().application));
                    }
                    DbMigrationHelper.daoSession.taskEntityDao.insert(taskEntity);
                }
            }
            // The empty-state group shows only when the page is empty and it is a refresh or the
            // list was already empty. A non-empty page always hides it.
            if (arrayList.size() == 0) {
                if (o.intValue() == 1 || size == 0) {
                    ((ConstraintLayout) this.fragment.binding.groupView).setVisibility(View.VISIBLE);
                }
            } else {
                ((ConstraintLayout) this.fragment.binding.groupView).setVisibility(View.GONE);
            }
            // Stored rows whose status differs from the server's are updated. Rows inserted just
            // above already match and are skipped.
            for (VideoDetailEntity videoDetailEntity2 : arrayList) {
                TaskEntity findTaskById = UserManage.findTaskById(videoDetailEntity2.taskId);
                if (findTaskById != null && findTaskById.mixTaskStatus != videoDetailEntity2.mixTaskStatus) {
                    findTaskById.mixTaskStatus = videoDetailEntity2.mixTaskStatus;
                    if (DbMigrationHelper.daoSession == null) {
                        DbMigrationHelper.daoSession = CommonHelpers.createDaoSession(StartupHelper.openWritableDb(ActivityStackManage.getInstance().application));
                    }
                    DbMigrationHelper.daoSession.taskEntityDao.update(findTaskById);
                }
            }
            if (o.intValue() == 1) {
                BaseRecyclerAdapter baseAdapter = this.fragment.adapter;
                // A refresh swaps in the new list object, then refreshes on the main thread.
                baseAdapter.items = arrayList;
                this.fragment.adapter.refreshOnMain();
            } else {
                VideoAdapter adapter = this.fragment.adapter;
                // Load-more pages are appended after the existing items.
                adapter.items.addAll(arrayList);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
