/*
 * Observes the shared load-more signal and asks the presenter for the next page when three things
 * hold: the image-video works fragment is visible, the signal is true, and the last reply reported
 * more data. The id of the last loaded item is sent as the cursor.
 */
package com.tormetra.libaitrailer.ui;

import com.prilabex.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.prilabex.baselib.presenters.ImgVideoHistoryPresenter;

import java.util.List;

public final class AiImgVideoHistoryObserver implements androidx.lifecycle.Observer {
    public final AiImgVideoWorksFragment fragment;

    public AiImgVideoHistoryObserver(AiImgVideoWorksFragment aiImgVideoWorksFragment) {
        this.fragment = aiImgVideoWorksFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        AiImgVideoWorksFragment aiImgVideoWorksFragment = this.fragment;
        if (aiImgVideoWorksFragment.isVisible() && ((Boolean) obj).booleanValue()) {
            AiImgVideoWorksFragment aiImgVideoWorksFragment2 = this.fragment;
            if (aiImgVideoWorksFragment2.hasNext) {
                List<AiImgVideoHistoryEntity.ListDTO> list = aiImgVideoWorksFragment2.adapter.items;
                if (list.size() > 0) {
                    AiImgVideoHistoryEntity.ListDTO listDTO = list.get(list.size() - 1);
                    // page rises above 0 before the request, so onImgVideoHistoryResult appends
                    // the new items instead of replacing the list; with no items loaded, nothing
                    // is requested.
                    this.fragment.page++;
                    ((ImgVideoHistoryPresenter) this.fragment.getPresenter()).loadImgVideoHistory(listDTO.id, 0);
                }
            }
        }
    }
}
