/*
 * A ViewPager2 page-change callback whose onPageSelected override does nothing.
 */
package com.prilabex.deepstorypostai.ui.guide;

import androidx.viewpager2.widget.ViewPager2;

public final class PageChangeListener extends ViewPager2.OnPageChangeCallback{


        public PageChangeListener() {
    }

    @Override
    public final void onPageSelected(int position) {
    }


}
