/*
 * Handles the mix-video history response for VideoListFragment3. It parses the JSON, turns each
 * history record into a VideoDetailEntity and caches it. It toggles the empty header and edit
 * button. If a video is still being made, it pulls that video out to resume its task and bind its
 * progress view. Finally it replaces or extends the adapter list, depending on is_refresh.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.baselib.entities.aimixvideo.AiMixVideoHistoryEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.deepstorypostai.adapters.VideoDetailAdapter2;
import com.prilabex.deepstorypostai.manage.MixVideoTaskManager;

import java.util.ArrayList;

import sytevo.PageEventCode;
import app.base.BaseRecyclerAdapter;
import app.callbacks.LogHelpers;
import json.JsonObject;
import json.JsonParser;

public final  class MixHistoryResponseObserver implements Observer {
    public final VideoListFragment3 fragment;

    public MixHistoryResponseObserver(VideoListFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object json) {
        String responseJson = (String)json;
        // The loading flag is cleared first, so it is reset on every outcome, including an empty
        // response.
        this.fragment.isLoading = false;
        // An empty string is treated as a network failure, and only a toast is shown.
        if (TextUtils.isEmpty(responseJson)) {
            Toast.makeText(this.fragment.fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            // The root holds the "param" object and an "is_refresh" flag, and "param" carries
            // "code", plus "result" on success or "msg" on failure.
            JsonObject root = JsonParser.parse(responseJson);
            JsonObject param = root.getJsonObject("param");
            Integer isRefresh = root.getInteger("is_refresh");
            Integer code = param.getInteger("code");
            if (code == 1) {
                // The parsed result is copied into a new ArrayList before it is iterated.
                ArrayList historyList = new ArrayList<>(param.getJsonArray("result").toJavaList(AiMixVideoHistoryEntity.class));
                // The adapter size is read before any change, so the empty-state check below sees
                // the list as it was before this response.
                int currentCount = this.fragment.videoAdapter.items.size();
                // This is true exactly when the server returned no rows for this page.
                this.fragment.hasPendingTask = historyList.isEmpty();
                ArrayList videoList = new ArrayList();

                for (AiMixVideoHistoryEntity historyEntity : (ArrayList<AiMixVideoHistoryEntity>) historyList) {
                    VideoDetailEntity entity = new VideoDetailEntity();
                    entity.taskId = historyEntity.taskId;
                    entity.mixTaskStatus = historyEntity.getTaskStatus();
                    entity.videoUrl = historyEntity.videoUrl;
                    entity.videoCover = historyEntity.pic_url;
                    entity.addTime = historyEntity.addTime;
                    entity.waitTime = historyEntity.waitTime;
                    entity.failReason = historyEntity.failReason;
                    entity.duration = String.valueOf(historyEntity.duration);
                    entity.isMixVideoStyle = true;
                    entity.videoType = historyEntity.videoType;
                    // Titles are cut to their first 36 characters; for example, 50-character text
                    // keeps characters 0 to 35.
                    String titleText = historyEntity.text.length() > 36 ? historyEntity.text.substring(0, 36) : historyEntity.text;
                    entity.title = titleText;
                    videoList.add(entity);

                    // Each converted entity is passed to the fragment's cache as soon as it is
                    // built.
                    this.fragment.cacheVideoIfMissing(entity);
                }

                if (videoList.size() == 0) {
                    // The header shows and DelAllBack is sent only when an empty page is a full
                    // refresh or the adapter was already empty. An empty load-more page over
                    // existing items leaves the header alone.
                    if (isRefresh == 1 || currentCount == 0) {
                        this.fragment.binding.header.setVisibility(View.VISIBLE);
                        this.fragment.handleCommand(PageEventCode.DelAllBack);
                    }
                } else {
                    this.fragment.binding.header.setVisibility(View.GONE);
                    this.fragment.handleCommand(PageEventCode.ShowEditBtn);
                }

                boolean hasMixTask = false;
                // Only the first entity still being made is taken; the loop stops at it.
                for (VideoDetailEntity entity : (ArrayList<VideoDetailEntity>) videoList) {
                    if (entity.isMixMaking()) {
                        this.fragment.mixingVideo = entity;
                        hasMixTask = true;
                        break;
                    }
                }

                if (hasMixTask) {
                    TaskEntity taskEntity = UserManage.findTaskById(this.fragment.mixingVideo.taskId);
                    // If no task is known for that id, the entity is cached and the lookup is
                    // retried once.
                    if (taskEntity == null) {
                        this.fragment.cacheVideoIfMissing(this.fragment.mixingVideo);
                        taskEntity = UserManage.findTaskById(this.fragment.mixingVideo.taskId);
                    }

                    // After resuming the task, the progress binding is posted to the UI thread and
                    // the fragment is registered as the manager's progress listener.
                    MixVideoTaskManager.resumeTask(taskEntity);
                    VideoDetailEntity task = this.fragment.mixingVideo;
                    this.fragment.fragmentActivity.runOnUiThread(new VideoItemBindRunnable2(this.fragment, task, taskEntity));
                    MixVideoTaskManager.progressListener = this.fragment;
                    // The in-progress entity is removed here so it is not also added as an
                    // ordinary row below.
                    videoList.remove(this.fragment.mixingVideo);
                }

                // is_refresh of 1 replaces the adapter's list. Any other value appends this page
                // to the existing items.
                if (isRefresh == 1) {
                    BaseRecyclerAdapter adapter = this.fragment.videoAdapter;
                    adapter.items = videoList;
                    this.fragment.videoAdapter.refreshOnMain();
                } else {
                    VideoDetailAdapter2 adapter = this.fragment.videoAdapter;
                    adapter.items.addAll(videoList);
                    adapter.refreshOnMain();
                }
            } else {
                // On a non-success code, a non-empty msg is toasted, and the code and msg are
                // always logged under the "videohistory" tag.
                String msg = param.getString("msg");
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(this.fragment.fragmentActivity, msg, Toast.LENGTH_SHORT).show();
                }

                LogHelpers.saveUserInfo("&code=", code, "videohistory", msg);
            }
        }
    }
}
