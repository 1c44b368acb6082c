/*
 * Handles the shared load-more event for ZaltaRelWorksFragment. It proceeds only while the
 * fragment is visible, hasMore is true and loading is false. It then marks loading and requests
 * dance task history after the taskId taken from the end of the adapter list, or with an empty id
 * for an empty list.
 */
package com.tormetra.libaitrailer.ui;

import androidx.lifecycle.Observer;

import app.callbacks.LogHelpers;

import com.prilabex.libpicdance.entities.ZaltaRelHistoryEntity;

import java.util.List;

public final class ZaltaRelLoadMoreObserver implements Observer {

    public final ZaltaRelWorksFragment fragment;

    public ZaltaRelLoadMoreObserver(ZaltaRelWorksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object any) {
        Boolean canLoadMore = (Boolean) any;
        if (!fragment.isVisible() || !canLoadMore) return;
        if (!fragment.hasMore) return;
        if (fragment.loading) return;

        // ZaltaRelResultObserver resets this on every response, including failures.
        fragment.loading = true;
        List<ZaltaRelHistoryEntity> list = fragment.adapter.items;
        String lastId = list.size() > 0 ? ((ZaltaRelHistoryEntity) LogHelpers.getFromEnd(list, 1)).taskId : "";
        fragment.viewModel.loadDanceTaskHistory(0, lastId);
    }
}
