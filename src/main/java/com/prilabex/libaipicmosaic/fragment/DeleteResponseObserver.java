/*
 * Handles the batch-delete response from the view model's sessionJson and brings the grid in line
 * with it. An empty string means the request failed, so a network toast is shown; a code other
 * than 1 shows the server message if there is one. On success the list is either reloaded from
 * page zero or the checked rows are removed locally. The fragment is then told whether nothing is
 * left, so the edit controls can react.
 */
package com.prilabex.libaipicmosaic.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import adapters.AiPicMosaicHistoryAdapter;
import sytevo.PageEventCode;
import com.prilabex.libaipicmosaic.entities.MellaZoMosaicHistoryEntity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class DeleteResponseObserver implements Observer {
    public final MellaZoMosaicHistoryFragment fragment;

    public DeleteResponseObserver(MellaZoMosaicHistoryFragment mellaZoMosaicHistoryFragment) {
        this.fragment = mellaZoMosaicHistoryFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        String str = (String) obj;
        MellaZoMosaicHistoryFragment mellaZoMosaicHistoryFragment = this.fragment;
        boolean allChecked = true;
        if (TextUtils.isEmpty(str)) {
            Toast.makeText(mellaZoMosaicHistoryFragment.fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject response = JSON.parseObject(str);
        JSONObject param = response.getJSONObject("param");
        Integer isRefresh = response.getInteger("is_refresh");
        if (param.getInteger("code").intValue() != 1) {
            String msg = param.getString("msg");
            if (!TextUtils.isEmpty(msg)) {
                Toast.makeText(mellaZoMosaicHistoryFragment.fragmentActivity, msg, Toast.LENGTH_SHORT).show();
                return;
            }
            return;
        }
        // When is_refresh is 1, the adapter gets a new empty list and the first page is requested
        // again instead of removing rows.
        if (isRefresh.intValue() == 1) {
            AiPicMosaicHistoryAdapter adapter = mellaZoMosaicHistoryFragment.adapter;
            ArrayList<MellaZoMosaicHistoryEntity> emptyList = new ArrayList<>();
            adapter.items = emptyList;
            mellaZoMosaicHistoryFragment.adapter.refreshOnMain();
            mellaZoMosaicHistoryFragment.viewModel.loadRedrawList(0, 1);
            return;
        }
        AiPicMosaicHistoryAdapter adapter = mellaZoMosaicHistoryFragment.adapter;
        List<MellaZoMosaicHistoryEntity> items = adapter.items;
        // Checked rows are gathered before any removal, because removing from items while
        // iterating over it would break the loop.
        ArrayList<MellaZoMosaicHistoryEntity> checkedList = new ArrayList<>();
        for (MellaZoMosaicHistoryEntity historyEntity : items) {
            if (historyEntity.checked) {
                checkedList.add(historyEntity);
            }
        }
        // allChecked also holds for an empty list, where both sizes are 0.
        if (checkedList.size() != items.size()) {
            allChecked = false;
        }
        // Clearing everything uses one full refresh, while partial removal notifies per row.
        // indexOf is read just before each removal, so it matches the current position: with rows
        // 1 and 3 of five checked, it notifies 1 and then 2.
        if (allChecked) {
            items.clear();
            adapter.notifyDataSetChanged();
        } else {
            for (MellaZoMosaicHistoryEntity checkedEntity : checkedList) {
                int indexOf = items.indexOf(checkedEntity);
                if (indexOf >= 0) {
                    items.remove(checkedEntity);
                    adapter.notifyItemRemoved(indexOf);
                }
            }
        }
        // All rows deleted and no further page means the list is empty: DelAllBack is sent and
        // bottomView is shown. Otherwise DelItemsBack is sent, since rows may remain on the
        // server.
        if (allChecked) {
            if (!mellaZoMosaicHistoryFragment.hasMore) {
                mellaZoMosaicHistoryFragment.handleAction(PageEventCode.DelAllBack);
                ((LinearLayout) mellaZoMosaicHistoryFragment.binding.bottomView).setVisibility(View.VISIBLE);
                return;
            }
            mellaZoMosaicHistoryFragment.handleAction(PageEventCode.DelItemsBack);
            return;
        }
        mellaZoMosaicHistoryFragment.handleAction(PageEventCode.DelItemsBack);
    }
}
