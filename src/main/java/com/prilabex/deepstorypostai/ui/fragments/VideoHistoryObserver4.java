/*
 * Consumes the JSON reply to a video history page load. A successful reply is parsed into
 * VideoDetailEntity items and the empty-state group and edit button are toggled. Local task
 * records are then synced to the server's status. Any in-progress video is taken out of the list,
 * its status query is resumed and its card is bound on the UI thread. The remaining items either
 * replace the adapter list on a refresh or are appended for a later page. An empty reply or a
 * non-1 code produces a toast, plus a log entry in the code case.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import com.google.gson.reflect.TypeToken;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import sytevo.PageEventCode;

import app.base.BaseRecyclerAdapter;
import app.callbacks.CommonHelpers;
import app.callbacks.LogHelpers;
import app.callbacks.StartupHelper;

import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.baselib.mgr.ActivityStackManage;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.deepstorypostai.adapters.VideoDetailAdapter;
import com.prilabex.deepstorypostai.manage.VideoManage;

import java.util.List;

public final class VideoHistoryObserver4 implements Observer {

    public final VideoHistoryFragment2 fragment;

    public VideoHistoryObserver4(VideoHistoryFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        VideoHistoryFragment2 self = fragment;
        String json = (String) o;
        // isSaving is cleared first, on every reply, including empty and failed ones.
        self.isSaving = false;
        if (!TextUtils.isEmpty(json)) {
            com.alibaba.fastjson.JSONObject root = com.alibaba.fastjson.JSON.parseObject(json);
            com.alibaba.fastjson.JSONObject param = root.getJSONObject("param");
            Integer isRefresh = root.getInteger("is_refresh");
            Integer code = param.getInteger("code");
            if (code == 1) {
                com.alibaba.fastjson.JSONObject resultObj = param.getJSONObject("result");
                String videoList = resultObj.getString("videoInfoList");
                self.isRefreshing = resultObj.getBoolean("isNext");
                List<VideoDetailEntity> list = (List<VideoDetailEntity>) CommonHelpers.fromJson(videoList,
                        new TypeToken<List<VideoDetailEntity>>() {}.getType());
                if (list.size() == 0) {
                    // The empty state appears only when a refresh returns nothing or the adapter
                    // is already empty. An empty later page on a filled list leaves the current
                    // items visible.
                    if (isRefresh == 1 || self.adapter.items.size() == 0) {
                        self.binding.group.setVisibility(View.VISIBLE);
                        self.handleEvent(PageEventCode.DelAllBack);
                    }
                } else {
                    self.handleEvent(PageEventCode.ShowEditBtn);
                    self.binding.group.setVisibility(View.GONE);
                }
                boolean foundMaking = false;
                // Only the first making item is taken; any later ones stay in the list.
                for (VideoDetailEntity item : list) {
                    if (item.isMaking()) {
                        self.makingVideo = item;
                        foundMaking = true;
                        break;
                    }
                }

                // Each item with a local task has that task's taskStatus overwritten when the two
                // differ; for example, local 1 and server 2 stores 2. Items without a local task
                // are skipped here.
                for (VideoDetailEntity item : list) {
                    TaskEntity taskEntity = UserManage.findTaskById(item.taskId);
                    if (taskEntity != null) {
                        int localStatus = taskEntity.taskStatus;
                        int newStatus = item.taskStatus;
                        if (localStatus != newStatus) {
                            taskEntity.taskStatus = newStatus;
                            if (DbMigrationHelper.daoSession == null) {
                                DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
                            }
                            DbMigrationHelper.daoSession.taskEntityDao.update(taskEntity);
                        }
                    }
                }
                // foundMaking limits this to a making video found in this reply, because
                // makingVideo is a field that keeps its value across replies.
                if (foundMaking && self.makingVideo != null) {
                    if (self.makingVideo.isMaking()) {
                        TaskEntity taskEntity = UserManage.findTaskById(self.makingVideo.taskId);
                        if (taskEntity == null) {
                            // ensureVideoSaved runs before a second lookup, so resumeQuery
                            // receives the record as it stands after saving.
                            self.ensureVideoSaved(self.makingVideo);
                            taskEntity = UserManage.findTaskById(self.makingVideo.taskId);
                            VideoManage.resumeQuery(taskEntity);
                        } else {
                            VideoManage.resumeQuery(taskEntity);
                        }
                        VideoDetailEntity current = self.makingVideo;
                        // The card is bound with the entity and task captured here, on the
                        // activity's UI thread.
                        self.fragmentActivity.runOnUiThread(new BindCardRunnable(self, current, taskEntity));
                        // The fragment is registered as VideoManage's status listener for the
                        // resumed query.
                        VideoManage.statusListener = self;
                        // The making video is removed so that it is shown on its card and not also
                        // as a list row.
                        list.remove(self.makingVideo);
                    }
                }
                // An is_refresh of 1 replaces the list; any other value appends, so a second page
                // of 10 after 10 existing rows gives 20.
                if (isRefresh == 1) {
                    BaseRecyclerAdapter adapter = self.adapter;
                    adapter.items = list;
                    self.adapter.refreshOnMain();
                } else {
                    VideoDetailAdapter adapter = self.adapter;
                    adapter.items.addAll(list);
                    adapter.notifyDataSetChanged();
                }
            } else {
                String msg = param.getString("msg");
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(self.fragmentActivity, msg, Toast.LENGTH_SHORT).show();
                }
                // The code and message are logged under the "videohistory" tag even when no toast
                // was shown.
                LogHelpers.saveUserInfo("&code=", code, "videohistory", msg);
            }
        } else {
            Toast.makeText(self.fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
        }
    }
}
