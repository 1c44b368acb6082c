/*
 * Handles the reply to a delete request, delivered as JSON through errorJson. A failure code shows
 * the server message and logs it; is_refresh 1 clears the grid and reloads page 1; otherwise the
 * checked rows are removed locally and the fragment is told which delete-bar state to show.
 */
package com.prilabex.libaipicsing.ui.fragment;

import android.view.View;
import app.base.BaseRecyclerAdapter;
import app.callbacks.LogHelpers;
import sytevo.PageEventCode;
import adapters.HistoryAdapter;
import json.JsonObject;
import json.JsonParser;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.prilabex.libaipicsing.entities.CalnoVikHistoryItemEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DeleteResultObserver implements Observer {
    public final CalnoVikHistoryFragment fragment;
    public DeleteResultObserver(CalnoVikHistoryFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onChanged(Object response) {
        String str = (String) response;
        CalnoVikHistoryFragment fragment = this.fragment;
        int i = CalnoVikHistoryFragment.PAGE_FROM_NONE;
        // An empty or null reply is treated as no connection and only shows a toast.
        if (TextUtils.isEmpty(str)) {
            Toast.makeText(fragment.fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject root = JsonParser.parse(str);
        JsonObject param = root.getJsonObject("param");
        Integer isRefresh = root.getInteger("is_refresh");
        Integer code = param.getInteger("code");
        if (code.intValue() != 1) {
            String msg = param.getString("msg");
            if (!TextUtils.isEmpty(msg)) {
                Toast.makeText(fragment.fragmentActivity, msg, Toast.LENGTH_SHORT).show();
            }
            LogHelpers.saveUserInfo("&code=", code, "delhumantask", msg);
            return;
        }
        // Replaces the items with a new empty list rather than removing rows one by one, then
        // waits for the page-1 reply.
        if (isRefresh.intValue() == 1) {
            BaseRecyclerAdapter baseRecyclerAdapter = fragment.adapter;
            ArrayList arrayList = new ArrayList();
            baseRecyclerAdapter.items = arrayList;
            fragment.adapter.refreshOnMain();
            fragment.viewModel.loadSingTaskHistory(1, "");
            return;
        }
        HistoryAdapter historyAdapter = fragment.adapter;
        List list = historyAdapter.items;
        ArrayList arrayList2 = new ArrayList();
        for (Object obj : list) {
            if (((CalnoVikHistoryItemEntity) obj).checked) {
                arrayList2.add(obj);
            }
        }
        // Counts are compared, so an empty list also counts as all selected.
        boolean allSelected = arrayList2.size() == list.size();
        if (allSelected) {
            list.clear();
            historyAdapter.notifyDataSetChanged();
        } else {
            // Each index is looked up after earlier removals, so notifyItemRemoved gets the
            // current position. Example: rows A,B,C,D with B and D checked remove at index 1, then
            // at index 2.
            Iterator it = arrayList2.iterator();
            while (it.hasNext()) {
                CalnoVikHistoryItemEntity calnoVikHistoryItemEntity = (CalnoVikHistoryItemEntity) it.next();
                int indexOf = list.indexOf(calnoVikHistoryItemEntity);
                if (indexOf >= 0) {
                    list.remove(calnoVikHistoryItemEntity);
                    historyAdapter.notifyItemRemoved(indexOf);
                }
            }
        }
        if (allSelected) {
            // With more pages on the server, an emptied grid is not the end of the history, so
            // only DelItemsBack is sent and the empty view stays hidden.
            if (fragment.hasMore) {
                fragment.handleAction(PageEventCode.DelItemsBack);
                return;
            } else {
                fragment.handleAction(PageEventCode.DelAllBack);
                fragment.binding.emptyView.setVisibility(View.VISIBLE);
                return;
            }
        }
        fragment.handleAction(PageEventCode.DelItemsBack);
    }
}
