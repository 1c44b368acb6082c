/*
 * Selects a tab on AiImgVideoBFragment's TabLayout when a creation type name arrives through
 * LiveData. WordToVideo selects tab 1. Every other value selects tab 0 and forwards the name to
 * tabViewModel.selectedType, whether it is DoubleVideo, ThirdVideo or unknown. For example, "x"
 * selects tab 0 and sets selectedType to "x".
 */
package com.prilabex.libimgvideo.ui.fragment;

import androidx.lifecycle.Observer;

import com.google.android.material.tabs.TabLayout;
import sytevo.VideoCreationType;

/**
 * 监听外部触发的 Tab 切换事件
 */
public final class TabSwitchObserver implements Observer {
    public final AiImgVideoBFragment fragment;

    public TabSwitchObserver(AiImgVideoBFragment aiImgVideoBFragment) {
        this.fragment = aiImgVideoBFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        String str = (String) obj;
        AiImgVideoBFragment aiImgVideoBFragment = this.fragment;
        int initialTab = AiImgVideoBFragment.initialTab;
        aiImgVideoBFragment.getClass();
        if (VideoCreationType.DoubleVideo.name.equals(str)) {
            TabLayout.Tab tab = ((TabLayout) aiImgVideoBFragment.binding.tabLayoutView).getTabAt(0);
            // getTabAt gives null when the tab does not exist. In that case nothing changes, not
            // even selectedType.
            if (tab != null) {
                tab.select();
                aiImgVideoBFragment.tabViewModel.selectedType.setValue(str);
            }
        } else if (VideoCreationType.ThirdVideo.name.equals(str)) {
            TabLayout.Tab tab = ((TabLayout) aiImgVideoBFragment.binding.tabLayoutView).getTabAt(0);
            if (tab != null) {
                tab.select();
                aiImgVideoBFragment.tabViewModel.selectedType.setValue(str);
            }
        } else if (VideoCreationType.WordToVideo.name.equals(str)) {
            TabLayout.Tab tab = ((TabLayout) aiImgVideoBFragment.binding.tabLayoutView).getTabAt(1);
            if (tab != null) {
                // This path leaves selectedType holding its previous value.
                tab.select();
            }
        } else {
            TabLayout.Tab tab = ((TabLayout) aiImgVideoBFragment.binding.tabLayoutView).getTabAt(0);
            if (tab != null) {
                tab.select();
                aiImgVideoBFragment.tabViewModel.selectedType.setValue(str);
            }
        }
    }
}
