package com.prilabex.libimgvideo.ui.fragment;

import androidx.lifecycle.Observer;

import com.google.android.material.tabs.TabLayout;

/**
 * Hands a tap on the shared make button to the page of the selected tab: 0 (single image) through
 * imageUrl, 1 (two images) through videoUrl and 2 (three images) through coverUrl. With no
 * selection (-1) the tap is dropped.
 */
public final class TabChangeObserver implements Observer {
    public final AiImgVideoOuterFragment fragment;

    public TabChangeObserver(AiImgVideoOuterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        String tap = (String) value;
        int selected = ((TabLayout) fragment.binding.headerGroup).getSelectedTabPosition();
        if (selected == 0) {
            fragment.viewModel.imageUrl.setValue(tap);
        }
        if (selected == 1) {
            fragment.viewModel.videoUrl.setValue(tap);
        }
        if (selected == 2) {
            fragment.viewModel.coverUrl.setValue(tap);
        }
    }
}
