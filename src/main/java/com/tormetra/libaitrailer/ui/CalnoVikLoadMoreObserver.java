/*
 * Answers the activity-wide load-more signal for CalnoVikWorksFragment by asking its view model
 * for the next history page. The fragment's visibility and its shouldRefresh and isLoading flags
 * decide whether to ask. The cursor is the taskId of the entry that LogHelpers.getFromEnd takes
 * from the adapter list.
 */
package com.tormetra.libaitrailer.ui;

import androidx.lifecycle.Observer;

import app.callbacks.LogHelpers;

import com.prilabex.libaipicsing.entities.CalnoVikHistoryItemEntity;

import java.util.List;

public final class CalnoVikLoadMoreObserver implements Observer {

    public final CalnoVikWorksFragment fragment;

    public CalnoVikLoadMoreObserver(CalnoVikWorksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object any) {
        Boolean canLoadMore = (Boolean) any;
        // A null value fails the unboxing in !canLoadMore.
        if (!fragment.isVisible() || !canLoadMore) return;
        if (!fragment.shouldRefresh) return;
        if (fragment.isLoading) return;

        // Set before the request so repeated signals are dropped until CalnoVikResultObserver
        // clears it on the response.
        fragment.isLoading = true;
        List<CalnoVikHistoryItemEntity> list = fragment.adapter.items;
        // An empty adapter list sends an empty id instead of a taskId.
        String lastId = list.size() > 0 ? ((CalnoVikHistoryItemEntity) LogHelpers.getFromEnd(list, 1)).taskId : "";
        fragment.viewModel.loadSingTaskHistory(0, lastId);
    }
}
