/*
 * Applies one page of the video history response to VideoListFragment. It clears isLoading, parses
 * param.result, sets hasNext from isNext and switches the empty-state group and page events. It
 * then takes the first video still being made and copies server task statuses into the locally
 * stored tasks. It resumes querying the making task and binds it to the top card on the UI thread,
 * removing it from the list. The remaining videos replace the adapter's items when is_refresh is
 * 1, or are appended otherwise.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import com.google.gson.reflect.TypeToken;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import sytevo.PageEventCode;
import app.callbacks.CommonHelpers;
import app.callbacks.LogHelpers;
import app.callbacks.StartupHelper;
import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.baselib.mgr.ActivityStackManage;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.deepstorypostai.manage.VideoManage;

import java.util.List;

public final class TaskHistoryObserver implements Observer {
    public final VideoListFragment fragment;

    public TaskHistoryObserver(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        String str = (String) obj;
        // isLoading is cleared before the empty check, so a failed request does not block the next
        // load.
        fragment.isLoading = false;
        if (TextUtils.isEmpty(str)) {
            Toast.makeText(fragment.fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        com.alibaba.fastjson.JSONObject parse = com.alibaba.fastjson.JSON.parseObject(str);
        com.alibaba.fastjson.JSONObject jsonObject = parse.getJSONObject("param");
        Integer optInt = parse.getInteger("is_refresh");
        Integer optInt2 = jsonObject.getInteger("code");
        if (optInt2 == 1) {
            com.alibaba.fastjson.JSONObject jsonObject2 = jsonObject.getJSONObject("result");
            String optString = jsonObject2.getString("videoInfoList");
            fragment.hasNext = jsonObject2.getBoolean("isNext");
            List<VideoDetailEntity> list = (List) CommonHelpers.fromJson(optString, new TypeToken<List<VideoDetailEntity>>() {}.getType());
            // An empty page shows the empty-state group only on a refresh or when the adapter has
            // no rows; loading a later empty page while 40 rows are shown keeps them visible.
            if (list.size() == 0) {
                if (optInt == 1 || fragment.adapter.items.size() == 0) {
                    fragment.binding.group.setVisibility(View.VISIBLE);
                    fragment.onPageEvent(PageEventCode.DelAllBack);
                }
            } else {
                fragment.onPageEvent(PageEventCode.ShowEditBtn);
                fragment.binding.group.setVisibility(View.GONE);
            }
            // Only the first making video is taken. makingVideo keeps its earlier value when none
            // is found, which is why foundMaking guards the block below.
            boolean foundMaking = false;
            for (VideoDetailEntity videoDetailEntity : list) {
                if (videoDetailEntity.isMaking()) {
                    fragment.makingVideo = videoDetailEntity;
                    foundMaking = true;
                    break;
                }
            }
            // Sync the locally stored task status with the server's
            for (VideoDetailEntity videoDetailEntity : list) {
                // Tasks that are not stored locally are skipped; only tasks whose status differs
                // from the server's are written back.
                TaskEntity findTaskById = UserManage.findTaskById(videoDetailEntity.taskId);
                if (findTaskById != null) {
                    int i = findTaskById.taskStatus;
                    int i2 = videoDetailEntity.taskStatus;
                    if (i != i2) {
                        findTaskById.taskStatus = i2;
                        // The DAO session is created lazily, the first time a write needs it.
                        if (DbMigrationHelper.daoSession == null) {
                            DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
                        }
                        DbMigrationHelper.daoSession.taskEntityDao.update(findTaskById);
                    }
                }
            }
            TaskEntity findTaskById2;
            if (foundMaking && fragment.makingVideo != null && fragment.makingVideo.isMaking()) {
                findTaskById2 = UserManage.findTaskById(fragment.makingVideo.taskId);
                // A making video with no stored task is saved first and then looked up again, so
                // resumeQuery and the card get the stored entity.
                if (findTaskById2 == null) {
                    fragment.ensureTaskSaved(fragment.makingVideo);
                    findTaskById2 = UserManage.findTaskById(fragment.makingVideo.taskId);
                    VideoManage.resumeQuery(findTaskById2);
                } else {
                    VideoManage.resumeQuery(findTaskById2);
                }
                fragment.fragmentActivity.runOnUiThread(new VideoItemBindRunnableAlt(fragment, fragment.makingVideo, findTaskById2));
                VideoManage.statusListener = fragment;
                // The making video is shown on the top card, so it is taken out of the list to
                // avoid a duplicate row.
                list.remove(fragment.makingVideo);
            }
            if (optInt == 1) {
                // On refresh the adapter holds this list object itself; otherwise rows are
                // appended to the existing items.
                fragment.adapter.items = list;
                fragment.adapter.refreshOnMain();
                return;
            }
            fragment.adapter.items.addAll(list);
            fragment.adapter.notifyDataSetChanged();
            return;
        }
        // Any code other than 1 shows the param message, if present, and logs the code with the
        // "videohistory" tag.
        String optString2 = jsonObject.getString("msg");
        if (!TextUtils.isEmpty(optString2)) {
            Toast.makeText(fragment.fragmentActivity, optString2, Toast.LENGTH_SHORT).show();
        }
        LogHelpers.saveUserInfo("&code=", optInt2, "videohistory", optString2);
    }
}
