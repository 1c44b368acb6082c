/*
 * Handles each history page delivered through userJson. Normally it parses the JSON, updates
 * hasMore, toggles the empty view and edit button, merges or replaces rows, and starts status
 * polling for one unfinished task. When isMytiaoshiChannel() is true it ignores the reply and
 * shows a single placeholder row instead, which TaskCompleteRunnable or FuncTestCompleteRunnable
 * completes three seconds later on the fragment's handler.
 */
package com.prilabex.libaipicsing.ui.fragment;

import android.view.View;
import app.base.BaseRecyclerAdapter;
import app.calnovik.CalnoVikTask;
import app.callbacks.CommonHelpers;
import app.callbacks.LogHelpers;
import sytevo.PageEventCode;
import json.JsonObject;
import json.JsonParser;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.prilabex.baselib.entities.InspirationTSBean;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.libaipicsing.entities.CalnoVikHistoryItemEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class HistoryListObserver implements Observer {
    public final CalnoVikHistoryFragment fragment;
    public HistoryListObserver(CalnoVikHistoryFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onChanged(Object response) {
        String str = (String) response;
        CalnoVikHistoryFragment fragment = this.fragment;
        // Cleared on every reply, including empty, failed and placeholder ones.
        fragment.requesting = false;
        if (!UserManage.isMytiaoshiChannel()) {
            // An empty or null reply shows a connection-error toast and leaves the list unchanged.
            if (TextUtils.isEmpty(str)) {
                Toast.makeText(fragment.fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
                return;
            }
            JsonObject root = JsonParser.parse(str);
            JsonObject param = root.getJsonObject("param");
            int intValue = root.getInteger("is_refresh").intValue();
            Integer code = param.getInteger("code");
            if (code.intValue() == 1) {
                // HistoryItemListType keeps the element type so the result string becomes a list
                // of entities.
                List list = (List) CommonHelpers.fromJson(param.getString("result"), new HistoryItemListType().getType());
                // A full page is 50 rows; a shorter one marks the end. Example: 50 rows leave
                // hasMore unchanged, 12 rows set it false. Nothing here sets it back to true.
                if (list.size() != 50) {
                    fragment.hasMore = false;
                }
                // This checks the rows already shown, before this page is merged. An empty next
                // page over existing rows keeps the empty view hidden; an empty refresh shows it.
                if (list.size() == 0 && (intValue == 1 || fragment.adapter.items.size() == 0)) {
                    fragment.binding.emptyView.setVisibility(View.VISIBLE);
                    fragment.handleAction(PageEventCode.DelAllBack);
                } else {
                    fragment.binding.emptyView.setVisibility(View.GONE);
                    fragment.handleAction(PageEventCode.ShowEditBtn);
                }
                // is_refresh 1 replaces the rows with this page; any other value appends it for
                // paging.
                if (intValue == 1) {
                    BaseRecyclerAdapter baseRecyclerAdapter = fragment.adapter;
                    baseRecyclerAdapter.items = list;
                    fragment.adapter.refreshOnMain();
                } else {
                    fragment.adapter.items.addAll(list);
                    fragment.adapter.notifyDataSetChanged();
                }
                // Start polling the first task that is still pending or running
                Iterator it = fragment.adapter.items.iterator();
                while (it.hasNext()) {
                    CalnoVikHistoryItemEntity calnoVikHistoryItemEntity = (CalnoVikHistoryItemEntity) it.next();
                    int status = calnoVikHistoryItemEntity.taskStatus;
                    // Only the first row with status 0 or 50 is queried per reply, and the
                    // callback is a static field on CalnoVikTask, so each reply replaces the
                    // listener set by the previous one.
                    if (status == 0 || status == 50) {
                        CalnoVikTask.callback = new TaskFinishedListener(fragment);
                        CalnoVikTask.queryTaskStatus(calnoVikHistoryItemEntity.taskId);
                        return;
                    }
                }
                return;
            }
            // A code other than 1 shows the server message if any and logs the code under
            // humantaskhistory.
            String msg = param.getString("msg");
            if (!TextUtils.isEmpty(msg)) {
                Toast.makeText(fragment.fragmentActivity, msg, Toast.LENGTH_SHORT).show();
            }
            LogHelpers.saveUserInfo("&code=", code, "humantaskhistory", msg);
            return;
        }
        // The placeholder takes the stored inspiration result's video path; without a stored
        // result nothing changes.
        if (fragment.fromInspiration) {
            InspirationTSBean inspirationTs = UserManage.getInspirationTs();
            if (inspirationTs != null) {
                CalnoVikHistoryItemEntity calnoVikHistoryItemEntity2 = new CalnoVikHistoryItemEntity();
                calnoVikHistoryItemEntity2.taskId = "";
                calnoVikHistoryItemEntity2.taskStatus = 50;
                calnoVikHistoryItemEntity2.videoPath = inspirationTs.videoResultPath;
                ArrayList arrayList = new ArrayList();
                arrayList.add(calnoVikHistoryItemEntity2);
                fragment.binding.emptyView.setVisibility(View.GONE);
                BaseRecyclerAdapter baseRecyclerAdapter2 = fragment.adapter;
                baseRecyclerAdapter2.items = arrayList;
                fragment.adapter.refreshOnMain();
                fragment.handler.postDelayed(new TaskCompleteRunnable(fragment, inspirationTs), 3000L);
                return;
            }
            return;
        }
        // Otherwise a placeholder appears only when the user record has a non-empty function-test
        // video path, and its own videoPath stays unset.
        String str2 = UserManage.getUserBean().calnoVikFuncTestVideoPath;
        if (!TextUtils.isEmpty(str2)) {
            CalnoVikHistoryItemEntity calnoVikHistoryItemEntity3 = new CalnoVikHistoryItemEntity();
            calnoVikHistoryItemEntity3.taskId = "";
            calnoVikHistoryItemEntity3.taskStatus = 50;
            ArrayList arrayList2 = new ArrayList();
            arrayList2.add(calnoVikHistoryItemEntity3);
            fragment.binding.emptyView.setVisibility(View.GONE);
            BaseRecyclerAdapter baseRecyclerAdapter3 = fragment.adapter;
            baseRecyclerAdapter3.items = arrayList2;
            fragment.adapter.refreshOnMain();
            fragment.handler.postDelayed(new FuncTestCompleteRunnable(fragment), 3000L);
        }
    }
}
