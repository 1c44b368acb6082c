/*
 * Processes one page of mixed-video history for VideoManageFragment. The JSON reply must have code
 * 1 inside param. Its result array is then converted to VideoDetailEntity rows, which are also
 * saved as task videos, and the empty view and edit button are updated. The first row still being
 * mixed is removed from the list, stored as mixingEntity and resumed through MixVideoTaskManager
 * with the fragment as progress listener. The remaining rows replace the adapter items when
 * is_refresh is 1 and are appended otherwise.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Observer;

import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.baselib.entities.aimixvideo.AiMixVideoHistoryEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.deepstorypostai.manage.MixVideoTaskManager;

import java.util.ArrayList;
import java.util.Iterator;

import sytevo.PageEventCode;
import app.callbacks.LogHelpers;
import json.JsonObject;
import json.JsonParser;

public final class VideoHistoryObserver3 implements Observer {
    public final VideoManageFragment fragment;

    public VideoHistoryObserver3(VideoManageFragment videoManageFragment) {
        this.fragment = videoManageFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        VideoManageFragment videoManageFragment = this.fragment;
        String str = (String) obj;
        // loadRequested is cleared before any early return, so it is false after every reply,
        // failed or not.
        videoManageFragment.loadRequested = false;
        if (TextUtils.isEmpty(str)) {
            Toast.makeText(videoManageFragment.fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject json = JsonParser.parseObject(str);
        JsonObject param = json.getJsonObject("param");
        // is_refresh sits at the top level of the JSON, while code, msg and result sit inside
        // param.
        Integer isRefresh = json.getInteger("is_refresh");
        Integer code = param.getInteger("code");
        // On failure the message, if any, is toasted and logged under "videohistory", and the
        // adapter and empty view are left untouched.
        if (code.intValue() != 1) {
            String msg = param.getString("msg");
            if (!TextUtils.isEmpty(msg)) {
                Toast.makeText(videoManageFragment.fragmentActivity, msg, Toast.LENGTH_SHORT).show();
            }
            LogHelpers.saveUserInfo("&code=", code, "videohistory", msg);
            return;
        }
        ArrayList results = new ArrayList<>(param.getJsonArray("result").toJavaList(AiMixVideoHistoryEntity.class));
        // size is the adapter's row count before this page is added; it is used below to tell
        // whether the list would end up empty.
        int size = videoManageFragment.adapter.items.size();
        // loadPending becomes true exactly when this page returned no rows.
        videoManageFragment.loadPending = results.isEmpty();
        ArrayList arrayList = new ArrayList<>();
        boolean found = false;
        Iterator it = results.iterator();
        while (it.hasNext()) {
            AiMixVideoHistoryEntity aiMixVideoHistoryEntity = (AiMixVideoHistoryEntity) it.next();
            VideoDetailEntity videoDetailEntity = new VideoDetailEntity();
            aiMixVideoHistoryEntity.getTaskStatus();
            videoDetailEntity.taskId = aiMixVideoHistoryEntity.taskId;
            videoDetailEntity.mixTaskStatus = aiMixVideoHistoryEntity.getTaskStatus();
            videoDetailEntity.videoUrl = aiMixVideoHistoryEntity.videoUrl;
            videoDetailEntity.videoCover = aiMixVideoHistoryEntity.pic_url;
            videoDetailEntity.addTime = aiMixVideoHistoryEntity.addTime;
            videoDetailEntity.waitTime = aiMixVideoHistoryEntity.waitTime;
            videoDetailEntity.failReason = aiMixVideoHistoryEntity.failReason;
            videoDetailEntity.duration = String.valueOf(aiMixVideoHistoryEntity.duration);
            videoDetailEntity.isMixVideoStyle = true;
            videoDetailEntity.videoType = aiMixVideoHistoryEntity.videoType;
            // Titles are cut to 36 characters: a 50-character text keeps characters 0 to 35, and a
            // 20-character text is used whole.
            videoDetailEntity.title = aiMixVideoHistoryEntity.text.length() > 36 ? aiMixVideoHistoryEntity.text.substring(0, 36) : aiMixVideoHistoryEntity.text;
            arrayList.add(videoDetailEntity);
            // Every converted row is saved, including the one later taken out as the mixing task.
            videoManageFragment.saveTaskVideo(videoDetailEntity);
        }
        if (arrayList.size() == 0) {
            // The empty view shows only when the list would be empty: a refresh that returned
            // nothing, or a load-more into an empty adapter. For example, is_refresh 0 with size
            // 10 keeps the existing rows and changes nothing here.
            if (isRefresh.intValue() == 1 || size == 0) {
                videoManageFragment.binding.emptyView.setVisibility(View.VISIBLE);
                videoManageFragment.dealEditCommand(PageEventCode.DelAllBack);
            }
        } else {
            videoManageFragment.binding.emptyView.setVisibility(View.GONE);
            videoManageFragment.dealEditCommand(PageEventCode.ShowEditBtn);
        }
        // Only the first row for which isMixMaking is true is picked; later mixing rows stay in
        // the list as ordinary items.
        Iterator<VideoDetailEntity> it2 = arrayList.iterator();
        while (true) {
            if (!it2.hasNext()) {
                break;
            }
            VideoDetailEntity next = it2.next();
            if (next.isMixMaking()) {
                videoManageFragment.mixingEntity = next;
                found = true;
                break;
            }
        }
        // A task still being mixed is resumed and shown separately from the list
        if (found) {
            TaskEntity findTaskById = UserManage.findTaskById(videoManageFragment.mixingEntity.taskId);
            // If no TaskEntity is stored for the mixing task, it is saved and looked up again
            // before being resumed.
            if (findTaskById == null) {
                videoManageFragment.saveTaskVideo(videoManageFragment.mixingEntity);
                findTaskById = UserManage.findTaskById(videoManageFragment.mixingEntity.taskId);
            }
            MixVideoTaskManager.resumeTask(findTaskById);
            videoManageFragment.fragmentActivity.runOnUiThread(new VideoItemUpdateRunnable(videoManageFragment, videoManageFragment.mixingEntity, findTaskById));
            // The fragment is assigned to the static progressListener, replacing any listener set
            // earlier.
            MixVideoTaskManager.progressListener = videoManageFragment;
            // The mixing row is removed so it appears only through VideoItemUpdateRunnable and not
            // in the adapter list.
            arrayList.remove(videoManageFragment.mixingEntity);
        }
        if (isRefresh.intValue() == 1) {
            videoManageFragment.adapter.getClass();
            // A refresh replaces the adapter list with this page and redraws via refreshOnMain,
            // while a load-more appends and calls notifyDataSetChanged.
            videoManageFragment.adapter.items = arrayList;
            videoManageFragment.adapter.refreshOnMain();
        } else {
            videoManageFragment.adapter.items.addAll(arrayList);
            videoManageFragment.adapter.notifyDataSetChanged();
        }
    }
}
