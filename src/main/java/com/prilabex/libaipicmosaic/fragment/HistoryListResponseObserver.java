/*
 * Consumes each history-page response from the view model's redrawListJson. It first clears the
 * in-flight flag. On code 1 it records whether another page exists, parses the list with Gson,
 * switches between the empty view and the edit button, and replaces or appends the adapter's items
 * depending on isRefresh. It then installs a TaskCallback as the poller's listener and polls the
 * first task that is still created or queued. Failures show the server message and are logged with
 * the code.
 */
package com.prilabex.libaipicmosaic.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import adapters.AiPicMosaicHistoryAdapter;
import sytevo.PageEventCode;
import app.callbacks.CommonHelpers;
import app.callbacks.LogHelpers;
import com.google.gson.reflect.TypeToken;
import com.prilabex.libaipicmosaic.entities.MellaZoMosaicHistoryEntity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import daltador.task.MosaicTaskPoller;

import java.util.List;

public final class HistoryListResponseObserver implements Observer {
    public final MellaZoMosaicHistoryFragment fragment;

    public HistoryListResponseObserver(MellaZoMosaicHistoryFragment mellaZoMosaicHistoryFragment) {
        this.fragment = mellaZoMosaicHistoryFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        String str = (String) obj;
        MellaZoMosaicHistoryFragment mellaZoMosaicHistoryFragment = this.fragment;
        // Reset before any early return, so the flag is false after every response, including
        // empty ones.
        mellaZoMosaicHistoryFragment.isRequesting = false;
        if (TextUtils.isEmpty(str)) {
            Toast.makeText(mellaZoMosaicHistoryFragment.fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject response = JSON.parseObject(str);
        JSONObject responseParam = response.getJSONObject("responseParam");
        // 1 means this page replaces the list; any other value appends it.
        int isRefresh = response.getInteger("isRefresh");
        Integer code = responseParam.getInteger("code");
        if (code.intValue() == 1) {
            JSONObject result = responseParam.getJSONObject("result");
            String listJson = result.getString("list");
            mellaZoMosaicHistoryFragment.hasMore = result.getBoolean("next");
            // The adapter stops asking for pages once the server reports no next page.
            mellaZoMosaicHistoryFragment.adapter.loadComplete = !mellaZoMosaicHistoryFragment.hasMore;
            List list = (List) CommonHelpers.fromJson(listJson, new TypeToken<List<MellaZoMosaicHistoryEntity>>() {
            }.getType());
            // The empty view appears only when this page is empty and it either replaces the list
            // or the current items are also empty.
            if (list.size() == 0 && (isRefresh == 1 || mellaZoMosaicHistoryFragment.adapter.items.size() == 0)) {
                ((LinearLayout) mellaZoMosaicHistoryFragment.binding.bottomView).setVisibility(View.VISIBLE);
                mellaZoMosaicHistoryFragment.handleAction(PageEventCode.DelAllBack);
            } else {
                ((LinearLayout) mellaZoMosaicHistoryFragment.binding.bottomView).setVisibility(View.GONE);
                mellaZoMosaicHistoryFragment.handleAction(PageEventCode.ShowEditBtn);
            }
            // The parsed list itself becomes the adapter's items, so later appends and deletions
            // change this same list.
            if (isRefresh == 1) {
                AiPicMosaicHistoryAdapter adapter = mellaZoMosaicHistoryFragment.adapter;
                adapter.items = list;
                mellaZoMosaicHistoryFragment.adapter.refreshOnMain();
            } else {
                AiPicMosaicHistoryAdapter adapter = mellaZoMosaicHistoryFragment.adapter;
                adapter.items.addAll(list);
                adapter.notifyDataSetChanged();
            }
            // 对第一个已创建或排队中的任务开始轮询
            for (MellaZoMosaicHistoryEntity historyEntity : mellaZoMosaicHistoryFragment.adapter.items) {
                if (historyEntity.getIsBornOrInline()) {
                    // listener is a static field, so each response replaces the previous callback.
                    // Only one task is polled per response, and none is polled when every row has
                    // finished.
                    MosaicTaskPoller.listener = new TaskCallback(mellaZoMosaicHistoryFragment);
                    MosaicTaskPoller.pollTaskStatus(historyEntity.taskId);
                    return;
                }
            }
            return;
        }
        String msg = responseParam.getString("msg");
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(mellaZoMosaicHistoryFragment.fragmentActivity, msg, Toast.LENGTH_SHORT).show();
        }
        // Non-1 codes go to LogHelpers.saveUserInfo together with the message, even when msg is
        // empty and no toast was shown.
        LogHelpers.saveUserInfo("&code=", code, "mosaictaskhistory", msg);
    }
}
