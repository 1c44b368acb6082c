/*
 * Receives page selection changes from a ViewPager2 but takes no action on any of them.
 */
package com.prilabex.libainovel.fragments;

import androidx.viewpager2.widget.ViewPager2;

public final class PageSelectedListener extends ViewPager2.OnPageChangeCallback {
    @Override
    public final void onPageSelected(int i) {
    }
}
