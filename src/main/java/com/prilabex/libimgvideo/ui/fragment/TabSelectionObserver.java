/*
 * Passes a Boolean to the LiveData of whichever outer header tab is selected: tab 0 sets
 * visibleFlag, tab 1 enabledFlag and tab 2 selectedFlag. Any other position, including -1 when no
 * tab is selected, sends nothing.
 */
package com.prilabex.libimgvideo.ui.fragment;

import androidx.lifecycle.Observer;

import com.google.android.material.tabs.TabLayout;

public final class TabSelectionObserver implements Observer {
    public final AiImgVideoOuterFragment fragment;

    public TabSelectionObserver(AiImgVideoOuterFragment aiImgVideoOuterFragment) {
        this.fragment = aiImgVideoOuterFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        AiImgVideoOuterFragment aiImgVideoOuterFragment = this.fragment;
        // Unboxed before the tab check, so the value is read even when no tab receives it.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        int selectedTabPosition = ((TabLayout) aiImgVideoOuterFragment.binding.headerGroup).getSelectedTabPosition();
        if (selectedTabPosition == 0) {
            aiImgVideoOuterFragment.viewModel.visibleFlag.setValue(Boolean.valueOf(booleanValue));
        }
        if (selectedTabPosition == 1) {
            aiImgVideoOuterFragment.viewModel.enabledFlag.setValue(Boolean.valueOf(booleanValue));
        }
        if (selectedTabPosition == 2) {
            aiImgVideoOuterFragment.viewModel.selectedFlag.setValue(Boolean.valueOf(booleanValue));
        }
    }
}
