/*
 * Routes an inspiration list entry to the outer fragment's header by its videoType: 1, 2 and 3
 * select tabs 0, 1 and 2 and post the DTO to inspirationList, inspirationDetail and
 * inspirationCover respectively. Any other videoType is ignored.
 */
package com.prilabex.libimgvideo.ui.fragment;

import androidx.lifecycle.Observer;

import com.google.android.material.tabs.TabLayout;
import com.prilabex.libimgvideo.entities.InspirationListDTO;

public final class InspirationListObserver implements Observer {
    public final AiImgVideoOuterFragment fragment;

    public InspirationListObserver(AiImgVideoOuterFragment aiImgVideoOuterFragment) {
        this.fragment = aiImgVideoOuterFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        InspirationListDTO inspirationListDTO = (InspirationListDTO) obj;
        AiImgVideoOuterFragment aiImgVideoOuterFragment = this.fragment;
        int initialTab = AiImgVideoOuterFragment.TAB_SINGLE_IMAGE;
        if (inspirationListDTO.videoType == 1) {
            TabLayout.Tab i = ((TabLayout) aiImgVideoOuterFragment.binding.headerGroup).getTabAt(0);
            if (i != null) {
                i.select();
                // Posted only when tab 0 exists and after it is selected, so that tab's page sees
                // the selection first.
                aiImgVideoOuterFragment.viewModel.inspirationList.setValue(inspirationListDTO);
            }
        }
        if (inspirationListDTO.videoType == 2) {
            TabLayout.Tab i2 = ((TabLayout) aiImgVideoOuterFragment.binding.headerGroup).getTabAt(1);
            if (i2 != null) {
                i2.select();
                aiImgVideoOuterFragment.viewModel.inspirationDetail.setValue(inspirationListDTO);
            }
        }
        // The three checks are independent ifs, but videoType can match only one of them.
        if (inspirationListDTO.videoType == 3) {
            TabLayout.Tab i3 = ((TabLayout) aiImgVideoOuterFragment.binding.headerGroup).getTabAt(2);
            if (i3 != null) {
                i3.select();
                aiImgVideoOuterFragment.viewModel.inspirationCover.setValue(inspirationListDTO);
            }
        }
    }
}
