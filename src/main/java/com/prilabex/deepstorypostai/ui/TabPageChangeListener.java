/*
 * Keeps the history pager's TabLayout selection in step with ViewPager2 page changes. It shows the
 * tutorial view only while the selected page holds an AiImgVideoHistoryFragment.
 */
package com.prilabex.deepstorypostai.ui;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import imgvideo.history.AiImgVideoHistoryFragment;

/** 页面切换时同步 TabLayout 选中项，并按当前 Fragment 控制视图显隐。 */
public final class TabPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final AiBoxHistoryPagerActivity activity;

    public TabPageChangeListener(AiBoxHistoryPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        // The tab at the same position as the page is selected, so tab indices and page indices
        // must line up.
        activity.tabLayout.selectTab(activity.tabLayout.getTabAt(position), true);
        Fragment fragment = activity.pagerAdapter.getFragmentHolder(position);
        if (fragment instanceof AiImgVideoHistoryFragment) {
            AiImgVideoHistoryFragment videoFragment = (AiImgVideoHistoryFragment) fragment;
            // If that fragment is neither visible nor added, the method returns without touching
            // tutorialView, which keeps its previous visibility.
            if (videoFragment.isVisible() || videoFragment.isAdded()) {
                activity.tutorialView.setVisibility(View.VISIBLE);
                return;
            }
            return;
        }
        activity.tutorialView.setVisibility(View.GONE);
    }
}
