/*
 * Answers the shared load-more event for DallaVoWorksFragment only when the fragment is visible,
 * hasMore is true and loading is false. It then requests human task history after the taskId taken
 * from the end of the adapter list, or with an empty id when the list is empty.
 */
package com.tormetra.libaitrailer.ui;

import androidx.lifecycle.Observer;

import app.callbacks.LogHelpers;

import com.prilabex.libaiperson.entities.DallaVoHistoryItemEntity;

import java.util.List;

public final class DallaVoLoadMoreObserver implements Observer {

    public final DallaVoWorksFragment fragment;

    public DallaVoLoadMoreObserver(DallaVoWorksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object any) {
        Boolean canLoadMore = (Boolean) any;
        if (!fragment.isVisible() || !canLoadMore) return;
        if (!fragment.hasMore) return;
        if (fragment.loading) return;

        // DallaVoResultObserver clears this again on every response.
        fragment.loading = true;
        List<DallaVoHistoryItemEntity> list = fragment.adapter.items;
        String lastId = list.size() > 0 ? ((DallaVoHistoryItemEntity) LogHelpers.getFromEnd(list, 1)).taskId : "";
        fragment.viewModel.loadHumanTaskHistory(0, lastId);
    }
}
