/*
 * Parses a history JSON string into a ListDTO and switches the outer fragment's header to the tab
 * that matches its videoType: 1 goes to tab 0, 2 to tab 1 and 3 to tab 2. It then passes the raw
 * JSON to that tab's LiveData. A null parse result or any other videoType changes nothing.
 */
package com.prilabex.libimgvideo.ui.fragment;

import androidx.lifecycle.Observer;

import com.google.android.material.tabs.TabLayout;
import com.prilabex.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;

import app.user.JsonParser;

public final class AiImgVideoHistoryObserver implements Observer {
    public final AiImgVideoOuterFragment fragment;

    public AiImgVideoHistoryObserver(AiImgVideoOuterFragment aiImgVideoOuterFragment) {
        this.fragment = aiImgVideoOuterFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        AiImgVideoOuterFragment aiImgVideoOuterFragment = this.fragment;
        int initialTab = AiImgVideoOuterFragment.TAB_SINGLE_IMAGE;
        AiImgVideoHistoryEntity.ListDTO listDTO = new JsonParser().fromJson((String) obj, AiImgVideoHistoryEntity.ListDTO.class);
        if (listDTO != null) {
            if (listDTO.videoType == 1) {
                // The JSON is sent only if the tab exists, and only after it is selected; a header
                // with fewer tabs drops the value.
                TabLayout.Tab i = ((TabLayout) aiImgVideoOuterFragment.binding.headerGroup).getTabAt(0);
                if (i != null) {
                    i.select();
                    aiImgVideoOuterFragment.viewModel.effectText.setValue((String) obj);
                }
            }
            if (listDTO.videoType == 2) {
                TabLayout.Tab i2 = ((TabLayout) aiImgVideoOuterFragment.binding.headerGroup).getTabAt(1);
                if (i2 != null) {
                    i2.select();
                    aiImgVideoOuterFragment.viewModel.filterText.setValue((String) obj);
                }
            }
            if (listDTO.videoType == 3) {
                TabLayout.Tab i3 = ((TabLayout) aiImgVideoOuterFragment.binding.headerGroup).getTabAt(2);
                if (i3 != null) {
                    i3.select();
                    aiImgVideoOuterFragment.viewModel.stickerText.setValue((String) obj);
                }
            }
        }
    }
}
