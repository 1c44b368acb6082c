package history;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.prilabex.libimgvideo.ui.AiImgVideoSameIdeaActivity;

/** A swipe of the same-idea pager selects the tab of the page it lands on. */
public final class PageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final AiImgVideoSameIdeaActivity activity;

    public PageChangeCallback(AiImgVideoSameIdeaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        TabLayout.Tab tab = activity.tabLayout.getTabAt(position);
        if (tab != null && !tab.isSelected()) {
            tab.select();
        }
    }
}
