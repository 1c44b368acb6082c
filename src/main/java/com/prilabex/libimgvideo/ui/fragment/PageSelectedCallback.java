/*
 * Page-change callback whose onPageSelected is empty, so selecting a page does nothing here.
 */
package com.prilabex.libimgvideo.ui.fragment;

import androidx.viewpager2.widget.ViewPager2;

public final class PageSelectedCallback extends ViewPager2.OnPageChangeCallback {
    @Override
    public final void onPageSelected(int i) {
    }
}
