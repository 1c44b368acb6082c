/*
 * Handles the JSON reply to deleting history records. The reply carries is_refresh and a param
 * object whose code picks the outcome. Code 0 toasts the server message, 500 toasts a data error,
 * and any other code is treated as success. On success with is_refresh 1, the list is emptied and
 * page 1 reloaded. Otherwise every checked item is removed and the fragment gets DelAllBack or
 * DelItemsBack. An empty reply reaches the network error toast at the end.
 */
package com.prilabex.libpicdance.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.prilabex.libpicdance.entities.ZaltaRelHistoryEntity;

import sytevo.PageEventCode;
import app.mellazo.dance.DanceHistoryAdapter;
import app.base.BaseRecyclerAdapter;
import json.JsonObject;
import json.JsonParser;

import java.util.ArrayList;
import java.util.List;

public final class DeleteRecordsObserver implements Observer {
    public final DanceHistoryFragment host;

    public DeleteRecordsObserver(DanceHistoryFragment host) {
        this.host = host;
    }

    @Override
    public final void onChanged(Object obj) {
        String str = (String) obj;
        DanceHistoryFragment danceHistoryFragment = this.host;
        int i = DanceHistoryFragment.ZERO_VALUE;
        danceHistoryFragment.getClass();
        if (!TextUtils.isEmpty(str)) {
            JsonObject json = JsonParser.parseObject(str);
            JsonObject param = json.getJsonObject("param");

            Integer is_refresh = json.getInteger("is_refresh");
            Integer code = param.getInteger("code");

            if (code == 0) {
                String msg = param.getString("msg");
                Toast.makeText(host.fragmentActivity, msg, Toast.LENGTH_SHORT).show();
                return;
            } else if (code == 500) {
                Toast.makeText(host.fragmentActivity, "数据异常，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            } else {
                if (is_refresh == 1) {
                    BaseRecyclerAdapter recyclerViewAdapter = host.adapter;
                    List arrayList = new ArrayList();
                    recyclerViewAdapter.getClass();
                    recyclerViewAdapter.items = arrayList;
                    host.adapter.refreshOnMain();
                    host.viewModel.loadDanceTaskHistory(1, "");
                    return;
                }
                DanceHistoryAdapter danceHistoryAdapter = host.adapter;
                List<ZaltaRelHistoryEntity> arrayList2 = danceHistoryAdapter.items;

                // Checked items are collected first, so the adapter list is not changed while it
                // is being iterated.
                ArrayList<ZaltaRelHistoryEntity> temp = new ArrayList();
                for (ZaltaRelHistoryEntity bean : arrayList2) {
                    if (bean.checked) {
                        temp.add(bean);
                    }
                }

                boolean z = false;
                // z is true when every item is checked. That includes an empty list, since both
                // sizes are then 0.
                if (temp.size() == arrayList2.size()) {
                    z = true;
                }
                if (!z) {
                    // Each position is looked up before its removal, so notifications follow the
                    // shrinking list. For example, checked items at 1 and 3 notify position 1 and
                    // then position 2.
                    for (ZaltaRelHistoryEntity zaltaRelRecordBean2 : temp) {

                        int i2 = arrayList2.indexOf(zaltaRelRecordBean2);
                        if (i2 >= 0) {
                            arrayList2.remove(zaltaRelRecordBean2);
                            danceHistoryAdapter.notifyItemRemoved(i2);
                        }
                    }
                } else {
                    arrayList2.clear();
                    danceHistoryAdapter.notifyDataSetChanged();
                }

                if (z) {
                    // After a full delete, DelAllBack and the empty view are used only while
                    // isDataStale is false. When it is true, DelItemsBack is sent and the empty
                    // view is left as it was.
                    if (!host.isDataStale) {
                        host.handleEvent(PageEventCode.DelAllBack);
                        host.binding.emptyView.setVisibility(View.VISIBLE);
                        return;
                    }
                    host.handleEvent(PageEventCode.DelItemsBack);
                    return;
                } else {
                    host.handleEvent(PageEventCode.DelItemsBack);
                    return;
                }
            }
        }
        Toast.makeText(host.fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
    }
}
