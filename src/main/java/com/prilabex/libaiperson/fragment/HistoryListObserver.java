/*
 * Applies a history page response from the view model's videoJson to the grid. Empty input or a
 * code other than 1 ends with a toast, and for a non-1 code also a log entry. Otherwise the result
 * is parsed into entities, hasMore is updated from the page size, the empty layout is toggled, and
 * the page either replaces or extends the adapter's list. Finally it queries the first
 * still-pending task through AiVideoTaskManager, with a HistoryTaskListener bound to the fragment.
 */
package com.prilabex.libaiperson.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.google.gson.reflect.TypeToken;
import com.prilabex.libaiperson.entities.DallaVoHistoryItemEntity;
import com.prilabex.libaiperson.manager.AiVideoTaskManager;

import sytevo.PageEventCode;
import app.callbacks.CommonHelpers;
import app.callbacks.LogHelpers;
import json.JsonObject;
import json.JsonParser;

import java.util.List;

public final class HistoryListObserver implements Observer {
    public final DallaVoHistoryFragment fragment;

    public HistoryListObserver(DallaVoHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        String str = (String) obj;
        DallaVoHistoryFragment personTaskListFragment = this.fragment;
        // Cleared first, even for empty or failed responses, so the next scroll can request
        // another page.
        personTaskListFragment.isLoadingMore = false;
        if (TextUtils.isEmpty(str)) {
            Toast.makeText(personTaskListFragment.fragmentActivity,
                    "\u65e0\u6cd5\u8fde\u63a5\u5230\u7f51\u7edc\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5", Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject jsonRoot = JsonParser.parse(str);
        JsonObject retParam = jsonRoot.getJsonObject("param");
        // 1 means the page replaces the list; any other value means it is appended.
        int requestType = jsonRoot.getInteger("is_refresh");
        int retCode = retParam.getInteger("code");
        if (retCode != 1) {
            String retMsg = retParam.getString("msg");
            if (!TextUtils.isEmpty(retMsg)) {
                Toast.makeText(this.fragment.fragmentActivity, retMsg, Toast.LENGTH_SHORT).show();
            }
            LogHelpers.saveUserInfo("&code=", retCode, "humantaskhistory", retMsg);
            return;
        }
        String resultData = retParam.getString("result");
        List<DallaVoHistoryItemEntity> items = (List<DallaVoHistoryItemEntity>) CommonHelpers.fromJson(resultData, new TypeToken<List<DallaVoHistoryItemEntity>>() {}.getType());
        // Pages hold 50 rows: a page of 37 marks the last page, while a final page of exactly 50
        // keeps hasMore true until an empty page arrives.
        if (items.size() != 50) {
            this.fragment.hasMore = false;
        }
        // Checked before the merge. The empty layout shows only when the new page is empty and it
        // either replaces the list or the current list is also empty, so an empty next page leaves
        // existing rows visible.
        if (items.size() == 0 && (requestType == 1 || this.fragment.historyAdapter.items.size() == 0)) {
            this.fragment.binding.emptyLayout.setVisibility(View.VISIBLE);
            this.fragment.handleEvent(PageEventCode.DelAllBack);
        } else {
            this.fragment.binding.emptyLayout.setVisibility(View.GONE);
        }
        // Replacing swaps in the parsed list object itself, while appending mutates the adapter's
        // existing list.
        if (requestType == 1) {
            this.fragment.historyAdapter.items = items;
            this.fragment.historyAdapter.refreshOnMain();
        } else {
            this.fragment.historyAdapter.items.addAll(items);
            this.fragment.historyAdapter.notifyDataSetChanged();
        }
        // Only the first inline or born entity is queried, and the loop returns right after it.
        // The manager's listener is a static field, so it is overwritten on each query.
        for (DallaVoHistoryItemEntity entity : this.fragment.historyAdapter.items) {
            if (entity.getIsInline() || entity.getIsBorn()) {
                AiVideoTaskManager.listener = new HistoryTaskListener(this.fragment);
                AiVideoTaskManager.queryTask(entity.taskId);
                return;
            }
        }
    }
}
