/*
 * Observes a JSON string for the inspiration demo screen. On success it flattens the grouped
 * gameplay entries into one list for the video adapter, refreshes the adapter, and posts a task to
 * the video list. On any other result code it shows the server's message as a toast.
 */
package com.prilabex.deepstorypostai.ui;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.CommonHelpers;

import com.prilabex.baselib.entities.InspirationDemoBean;
import com.prilabex.baselib.entities.InspirationListBean;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.deepstorypostai.adapters.GameplayVideoAdapter;

import java.util.ArrayList;
import java.util.List;

public final class InspirationListObserver implements Observer {
    public final InspirationPlayDemoActivity activity;

    public InspirationListObserver(InspirationPlayDemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        InspirationPlayDemoActivity demoActivity = activity;
        String data = (String) obj;
        // Null or empty payloads are ignored, and the adapter keeps its current items.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSON.parseObject(data);
        // Only code 1 counts as success; every other value takes the toast path, and that path
        // stays silent when msg is empty.
        if (CommonUtils.toInt(json.getInteger("code")) != 1) {
            String msg = json.getString("msg");
            if (!TextUtils.isEmpty(msg)) {
                Toast.makeText(demoActivity, msg, Toast.LENGTH_SHORT).show();
            }
        } else {
            List<InspirationListBean> list = (List<InspirationListBean>) CommonHelpers.fromJson(json.getJSONObject("result").getString("gameplayInfoList"), new InspirationPlayDemoActivity$4().getType());
            ArrayList<InspirationDemoBean> items = new ArrayList<>();
            // Each group adds all of its inner entries in order; for example, groups of 2 and 3
            // entries give 5 items.
            for (InspirationListBean listBean : list) {
                items.addAll(listBean.gameplayInfoInnerList);
            }
            GameplayVideoAdapter adapter = demoActivity.adapter;
            adapter.items = items;
            adapter.notifyDataSetChanged();
            // The task is posted to the list so it runs after the current message, giving the list
            // a chance to process the data change first.
            demoActivity.binding.videoList.post(new DemoRecyclerLayoutTask(demoActivity));
        }
    }
}
