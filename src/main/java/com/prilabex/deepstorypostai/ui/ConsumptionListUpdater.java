/*
 * Applies one loaded page of consumption records to the activity. It stops the refresh spinner and
 * hides loading, then for page 1 merges the items into dataList, pushes the list to the adapter,
 * sets noMoreData and switches between the list and the empty view.
 */
package com.prilabex.deepstorypostai.ui;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

/** 在UI线程更新消费记录列表与分页标记。 */
public final class ConsumptionListUpdater implements Runnable {
    public final AiConsumptionActivity activity;
    public final int page;
    public final boolean refresh;
    public final List items;

    public ConsumptionListUpdater(AiConsumptionActivity activity, int page, boolean refresh,
                                  List items) {
        this.activity = activity;
        this.page = page;
        this.refresh = refresh;
        this.items = items;
    }

    @Override
    public final void run() {
        activity.binding.refreshLayout.setRefreshing(false);
        activity.hideLoading();
        // Only page 1 is handled here; for any other page value only the spinner and the loading
        // indicator are reset.
        if (page == 1) {
            if (activity.dataList != null && refresh) {
                activity.dataList.clear();
                activity.adapter.replaceItems(activity.dataList);
            }
            activity.dataList.addAll(items);
            activity.adapter.replaceItems(activity.dataList);
            // A page shorter than 10 items marks the end: 7 items sets noMoreData to true, while
            // 10 leaves it false.
            activity.noMoreData = items.size() < 10;
            if (activity.dataList.size() == 0) {
                activity.binding.refreshLayout.setVisibility(View.GONE);
                activity.binding.emptyLayout.setVisibility(View.VISIBLE);
            } else {
                activity.binding.emptyLayout.setVisibility(View.GONE);
                activity.binding.refreshLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
