/*
 * A page-change callback whose onPageSelected ignores every selected page.
 */
package com.prilabex.libainovel.ui;

import androidx.viewpager2.widget.ViewPager2;

public final class PageSelectListener extends ViewPager2.OnPageChangeCallback {
    @Override
    public final void onPageSelected(int i) {
    }
}
