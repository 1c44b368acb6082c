/*
 * Keeps a PopMosaicDetail's TabLayout in step with a ViewPager by selecting a tab for each newly
 * selected page.
 */
package app.tabs;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.prilabex.libaipicmosaic.pop.PopMosaicDetail;

import java.util.List;

public final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final PopMosaicDetail detail;
    public final List tabs;

    public PageChangeListener(PopMosaicDetail detail, List tabs) {
        this.detail = detail;
        this.tabs = tabs;
    }

    // Selects the tab for the page, wrapping around the number of tabs.
    @Override
    public final void onPageSelected(int position) {
        // With 3 tabs, page 7 gives 7 % 3 = 1 and selects the second tab; an empty tab list
        // divides by zero and throws ArithmeticException.
        int index = position % tabs.size();
        TabLayout tabLayout = detail.tabLayout;
        tabLayout.selectTab(tabLayout.getTabAt(index), true);
    }
}
