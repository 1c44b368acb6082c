/*
 * Handles the delete-task response string from the view model. An empty string shows a fixed
 * connection-failure toast. A code of 1 either reloads page one or removes the checked rows
 * locally, and any other code toasts the server message and logs it. After a local removal it
 * calls the fragment's handleEvent with DelItemsBack or DelAllBack, which forwards the code to the
 * view model.
 */
package com.prilabex.libaiperson.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.prilabex.libaiperson.entities.DallaVoHistoryItemEntity;

import sytevo.PageEventCode;
import app.callbacks.LogHelpers;
import json.JsonObject;
import json.JsonParser;
import voice.VoiceHistoryAdapter;

import java.util.ArrayList;
import java.util.List;

public final class DeleteResultObserver implements Observer {
    public final DallaVoHistoryFragment fragment;

    public DeleteResultObserver(DallaVoHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        String str = (String) obj;
        DallaVoHistoryFragment personTaskListFragment = this.fragment;
        // A null or empty response is treated as a network failure, and the JSON is not parsed.
        if (TextUtils.isEmpty(str)) {
            Toast.makeText(personTaskListFragment.fragmentActivity,
                    "\u65e0\u6cd5\u8fde\u63a5\u5230\u7f51\u7edc\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5", Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject jsonRoot = JsonParser.parse(str);
        JsonObject retParam = jsonRoot.getJsonObject("param");
        // is_refresh chooses the branch: 1 rebuilds the whole list from the server, and any other
        // value removes the checked rows locally.
        Integer requestModel = jsonRoot.getInteger("is_refresh");
        int statusCode = retParam.getInteger("code");

        if(statusCode==1) {
            if (requestModel == 1 ) { //如果传入的是is_refresh是1的值
                // A new empty list replaces the adapter's list before page one is requested again.
                fragment.historyAdapter.items = new ArrayList<>();
                fragment.historyAdapter.refreshOnMain();
                fragment.viewModel.loadHumanTaskHistory(1, "");
            }else {
                VoiceHistoryAdapter personTaskListAdapter = fragment.historyAdapter;
                List<DallaVoHistoryItemEntity> mData = personTaskListAdapter.items;
                List<DallaVoHistoryItemEntity> checkedList = new ArrayList<>();
                for (DallaVoHistoryItemEntity entity : mData) {
                    if (entity.checked) {
                        checkedList.add(entity);
                    }
                }
                // With three rows all checked, the list is cleared with one notifyDataSetChanged;
                // with two of three checked, each row is removed with its own notifyItemRemoved.
                // An empty list counts as all selected, since 0 equals 0.
                boolean isAllSelected = checkedList.size() == mData.size();
                if (isAllSelected) {
                    mData.clear();
                    personTaskListAdapter.notifyDataSetChanged();
                } else {
                    for (DallaVoHistoryItemEntity entity : checkedList) {
                        // The position is looked up just before each removal so it matches the
                        // current list. For rows A, B and C with A and C checked, A is removed at
                        // 0 and then C at 1.
                        int position = mData.indexOf(entity);
                        if (position >= 0) {
                            mData.remove(entity);
                            personTaskListAdapter.notifyItemRemoved(position);
                        }
                    }
                }
                if (isAllSelected) {
                    // The list counts as truly empty only when every visible row was deleted and
                    // no further page is expected; otherwise DelItemsBack is sent.
                    if (!fragment.hasMore) {
                        fragment.handleEvent(PageEventCode.DelAllBack);
                        fragment.binding.emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        fragment.handleEvent(PageEventCode.DelItemsBack);
                    }
                } else {
                    fragment.handleEvent(PageEventCode.DelItemsBack);
                }
            }
        }else {
            String retMsg = retParam.getString("msg");
            if (!TextUtils.isEmpty(retMsg)) {
                Toast.makeText(fragment.fragmentActivity, retMsg, Toast.LENGTH_SHORT).show();
            }
            // Failures are logged under the delhumantask tag together with the code and message.
            LogHelpers.saveUserInfo("&code=", statusCode, "delhumantask", retMsg);
        }
    }
}
