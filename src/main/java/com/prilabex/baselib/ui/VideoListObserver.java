/*
 * Applies each history response to the fragment. It parses the JSON, reports failures, and copies
 * changed task statuses into the local task database. It then either replaces or extends the
 * adapter's list.
 */
package com.prilabex.baselib.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.google.gson.reflect.TypeToken;
import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.baselib.mgr.ActivityStackManage;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.UserManage;

import app.callbacks.CommonHelpers;
import app.callbacks.LogHelpers;
import app.callbacks.StartupHelper;

import java.util.Iterator;
import java.util.List;

import json.JsonObject;
import json.JsonParser;

public final class VideoListObserver implements Observer {
    public final NovelVideoSuccessFragment fragment;

    public VideoListObserver(NovelVideoSuccessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        String it = (String) obj;
        // Cleared first, even on failure, so the scroll listener can request again.
        fragment.loading = false;
        // An empty or null response is treated as no network, and the paging state and the list
        // are left as they were.
        if (TextUtils.isEmpty(it)) {
            Toast.makeText(fragment.fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject json = JsonParser.parse(it);
        JsonObject param = json.getJsonObject("param");
        // is_refresh sits at the top level, while code, msg and result sit under param. A refresh
        // value of 1 replaces the list; anything else appends to it.
        Integer isRefresh = json.getInteger("is_refresh");
        Integer code = param.getInteger("code");
        if (code != 1) {
            String message = param.getString("msg");
            if (!TextUtils.isEmpty(message)) {
                Toast.makeText(fragment.fragmentActivity, message, Toast.LENGTH_SHORT).show();
            }
            LogHelpers.saveUserInfo("&code=", code, "videohistory", message);
            return;
        }
        JsonObject result = param.getJsonObject("result");
        String resultJson = result.getString("videoInfoList");
        // Taken from isNext before the entities are checked, so an empty page with isNext false
        // still stops further paging.
        fragment.hasMore = result.getBooleanValue("isNext");
        List entities = (List) CommonHelpers.fromJson(resultJson, new TypeToken<List<VideoDetailEntity>>() {}.getType());

        if (entities.size() == 0) {
            // The groupView appears for an empty refresh or when the list is empty. An empty
            // appended page, with items already shown, leaves it as it was.
            if (isRefresh == 1 || fragment.adapter.items.size() == 0) {
                ((ConstraintLayout) fragment.binding.groupView).setVisibility(View.VISIBLE);
            }
        } else {
            ((ConstraintLayout) fragment.binding.groupView).setVisibility(View.GONE);
        }
        // Each returned video whose task is stored locally with a different status gives that task
        // the new status, and the task is written back. The shared DAO session is opened on first
        // use.
        Iterator localIterator = entities.iterator();
        while (localIterator.hasNext()) {
            VideoDetailEntity it2 = (VideoDetailEntity) localIterator.next();
            TaskEntity taskFind = UserManage.findTaskById(it2.taskId);
            if (taskFind != null && taskFind.taskStatus != it2.taskStatus) {
                taskFind.taskStatus = it2.taskStatus;
                if (DbMigrationHelper.daoSession == null) {
                    DbMigrationHelper.daoSession = CommonHelpers.createDaoSession(StartupHelper.openWritableDb(ActivityStackManage.getInstance().application));
                }
                DbMigrationHelper.daoSession.taskEntityDao.update(taskFind);
            }
        }

        if (isRefresh == 1) {
            // A refresh swaps in the new list object, while appending changes the current list in
            // place.
            fragment.adapter.items = entities;
            fragment.adapter.refreshOnMain();
        } else {
            fragment.adapter.items.addAll(entities);
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
