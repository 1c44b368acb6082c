/*
 * Turns one history-page reply into list and card state. After the network and code checks, it
 * records whether a next page exists, parses the video list with Gson and toggles the empty state.
 * It then picks the first video still being generated and copies changed server statuses into
 * locally saved tasks. For the picked video it either resumes polling the existing local task or
 * creates one. That video is shown in the card through BindTaskRunnable and removed from the page,
 * which then replaces the adapter list on a refresh reply or is appended to it otherwise.
 */
package com.prilabex.deepstorypostai.ui.trailer;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Observer;

import sytevo.PageEventCode;
import app.callbacks.CommonHelpers;
import app.callbacks.LogHelpers;

import com.google.gson.reflect.TypeToken;
import com.tormetra.libaitrailer.mgr.TrailerManage;
import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.baselib.entities.trailer.TrailerTaskEntity;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.UserManage;

import java.util.ArrayList;
import java.util.List;

import json.JsonObject;
import json.JsonParser;

/**
 * 历史列表观察者
 */
public final class HistoryListObserver implements Observer<String> {
    public final TrailerListFragment fragment;

    public HistoryListObserver(TrailerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(String response) {
        if (TextUtils.isEmpty(response)) {
            Toast.makeText(fragment.fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }

        JsonObject responseJson = JsonParser.parse(response);
        JsonObject paramObj = responseJson.getObject("param");
        // is_refresh sits at the top level of the reply, while code, msg and result sit under
        // param.
        Integer isRefreshFlag = responseJson.getInteger("is_refresh");
        Integer statusCode = paramObj.getInteger("code");

        if (statusCode == 1) {
            JsonObject resultObj = paramObj.getObject("result");
            String videoListJson = resultObj.getString("videoInfoList");
            // isInitialized holds the isNext flag, and LoadMoreObserver stops paging when it is
            // false.
            fragment.isInitialized = resultObj.getBoolean("isNext");
            
            // A TypeToken is needed because the generic element type is erased at runtime; without
            // it Gson could not build VideoDetailEntity items.
            java.lang.reflect.Type listType = new TypeToken<ArrayList<VideoDetailEntity>>(){}.getType();
            List<VideoDetailEntity> videoItems = (List<VideoDetailEntity>) CommonHelpers.fromJson(videoListJson, listType);
            
            // The empty state shows when this page is empty and either it is a refresh or the current
            // list is empty, so an empty later page keeps the existing list.
            if (videoItems.size() == 0 && (isRefreshFlag == 1 || fragment.adapter.items.size() == 0)) {
                fragment.binding.emptyGroup.setVisibility(View.VISIBLE);
                fragment.dealEditCommand(PageEventCode.DelAllBack);
            } else {
                fragment.binding.emptyGroup.setVisibility(View.GONE);
                fragment.binding.list.setVisibility(View.VISIBLE);
                fragment.dealEditCommand(PageEventCode.ShowEditBtn);
            }
            
            boolean isGenerating = false;
            // Only the first video with taskStatus 0 or 50 is selected; later matches stay in the
            // list as ordinary rows.
            for (VideoDetailEntity video : videoItems) {
                int taskStatus = video.taskStatus;
                if (taskStatus != 0 && taskStatus != 50) continue;
                fragment.selectedVideo = video;
                isGenerating = true;
                break;
            }

            for (VideoDetailEntity video : videoItems) {
                TrailerTaskEntity localTask = UserManage.findTrailerTaskById(video.taskId);
                // A task is synced only when it exists locally and its status differs from the
                // server's. taskStatus, failReason and canRetry are copied only in that case, so a
                // change to them alone is not saved.
                if (localTask == null || localTask.status == video.status) continue;
                
                localTask.status = video.status;
                localTask.taskStatus = video.taskStatus;
                localTask.failReason = video.failReason;
                localTask.canRetry = video.canRetry;
                if (DbMigrationHelper.daoSession == null) {
                    DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
                }
                DbMigrationHelper.daoSession.trailerTaskDao.update(localTask);
            }

            if (isGenerating) {
                TrailerTaskEntity taskEntity = UserManage.findTrailerTaskById(fragment.selectedVideo.taskId);
                if (taskEntity == null) {
                    // A generating video with no local record gets one built from the server
                    // entry, with schedule "0", the value BindTaskRunnable tests for its queued
                    // label. The record is saved before polling resumes.
                    taskEntity = new TrailerTaskEntity();
                    taskEntity.schedule = "0";
                    taskEntity.isOver = "1";
                    taskEntity.retryNum = 0;
                    taskEntity.slowDecimalPoint = false;
                    taskEntity.taskID = fragment.selectedVideo.taskId;
                    taskEntity.scheduleImgUrl = fragment.selectedVideo.videoCover;
                    taskEntity.videoUrl = fragment.selectedVideo.videoUrl;
                    taskEntity.scriptTitle = fragment.selectedVideo.title;
                    taskEntity.status = fragment.selectedVideo.status;
                    taskEntity.taskStatus = fragment.selectedVideo.taskStatus;
                    taskEntity.failReason = fragment.selectedVideo.failReason;
                    taskEntity.canRetry = fragment.selectedVideo.canRetry;
                    if (DbMigrationHelper.daoSession == null) {
                        DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
                    }
                    DbMigrationHelper.daoSession.trailerTaskDao.insert(taskEntity);
                    TrailerManage.resumeQuery(taskEntity);
                } else {
                    TrailerManage.resumeQuery(taskEntity);
                }
                
                VideoDetailEntity currentVideo = fragment.selectedVideo;
                fragment.fragmentActivity.runOnUiThread(new BindTaskRunnable(fragment, currentVideo, taskEntity));
                TrailerManage.trailerPage = fragment;
                // Removal happens after the empty-state check, so a page whose only video is the
                // generating one keeps the list visible rather than the empty state.
                videoItems.remove(fragment.selectedVideo);
            }

            if (isRefreshFlag == 1) {
                // A refresh replaces the adapter's list with this page's list object, while a
                // later page is appended after the existing rows.
                fragment.adapter.items = videoItems;
                fragment.adapter.refreshOnMain();
            } else {
                fragment.adapter.items.addAll(videoItems);
                fragment.adapter.refreshOnMain();
            }
        } else {
            String message = paramObj.getString("msg");
            if (!TextUtils.isEmpty(message)) {
                Toast.makeText(fragment.fragmentActivity, message, Toast.LENGTH_SHORT).show();
            }
            LogHelpers.saveUserInfo("&code=", statusCode, "videohistory", message);
        }
    }
}
