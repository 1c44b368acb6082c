/*
 * Builds AiHomeFragment's list of inspiration categories from a JSON response and passes it on to
 * loadMoreInspirations. The gameplayInfoList string is parsed with Gson through CommonHelpers, and
 * a null or empty result is normalised. For VIP users the stored inspiration demo is inserted at
 * the top of the matching category, which then moves to the front. For some users one fixed
 * category is dropped. Failures show either a network toast with the error view or the server's
 * msg.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import com.google.gson.reflect.TypeToken;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.callbacks.CommonHelpers;
import com.prilabex.baselib.entities.InspirationListBean;
import com.prilabex.baselib.entities.InspirationTSBean;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public final class InspirationListObserver implements Observer {
    public final AiHomeFragment fragment;

    public InspirationListObserver(AiHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        String json = (String) value;

        if (TextUtils.isEmpty(json)) {
            Toast.makeText(fragment.fragmentActivity, "网络连接失败,请检查您的网络", Toast.LENGTH_SHORT).show();
            // An empty payload also reveals the network error view besides the toast.
            fragment.binding.networkErrorView.setVisibility(View.VISIBLE);
        } else {
            com.alibaba.fastjson.JSONObject root = com.alibaba.fastjson.JSON.parseObject(json);
            int code = CommonUtils.toInt(root.getInteger("code"));

            if (code == 1) {
                String listJson = root.getJSONObject("result").getString("gameplayInfoList");
                fragment.inspirations = (List<InspirationListBean>) CommonHelpers.fromJson(listJson, new TypeToken<List<InspirationListBean>>() {}.getType());

                // A null or empty list turns off hasMoreInspirations, and null becomes an empty
                // list so the loops below and loadMoreInspirations get a list.
                if (fragment.inspirations == null || fragment.inspirations.size() == 0) {
                    fragment.hasMoreInspirations = false;
                    if (fragment.inspirations == null) {
                        fragment.inspirations = new ArrayList<>();
                    }
                }

                if (UserManage.isVip()) {
                    InspirationTSBean inspirationTSBean = UserManage.getInspirationTs();

                    if (inspirationTSBean != null) {
                        InspirationListBean targetList = null;
                        // Every category whose firstLevelName matches gets the demo at index 0;
                        // targetList ends as the last match.
                        for (InspirationListBean item : fragment.inspirations) {
                            if (item.firstLevelName.equals(inspirationTSBean.firstLevelName)) {
                                item.gameplayInfoInnerList.add(0, inspirationTSBean.inspirationDemoBean);
                                targetList = item;
                            }
                        }

                        // The matched category moves to the front: with [A, B, C] and C matching,
                        // the list becomes [C, A, B].
                        if (targetList != null && fragment.inspirations.contains(targetList)) {
                            fragment.inspirations.remove(targetList);
                            fragment.inspirations.add(0, targetList);
                        }
                    }
                }

                if (UserManage.isToutiaoOrAttributed()) {
                    // A new list keeps every category in order except the one whose firstLevelName
                    // equals the fixed label.
                    ArrayList<InspirationListBean> filteredList = new ArrayList<>();
                    for (InspirationListBean item : fragment.inspirations) {
                        if (!item.firstLevelName.equals("多图互动")) {
                            filteredList.add(item);
                        }
                    }
                    fragment.inspirations = filteredList;
                }

                // Runs on every success response, including one with an empty list.
                fragment.loadMoreInspirations();
            } else {
                String message = root.getString("msg");
                if (!TextUtils.isEmpty(message)) {
                    Toast.makeText(fragment.fragmentActivity, message, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
