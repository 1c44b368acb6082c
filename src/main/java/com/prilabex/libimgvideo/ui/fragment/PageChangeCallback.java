/*
 * Registered on the outer pager; onPageSelected does nothing, so page changes need no extra
 * handling.
 */
package com.prilabex.libimgvideo.ui.fragment;

import androidx.viewpager2.widget.ViewPager2;

public final class PageChangeCallback extends ViewPager2.OnPageChangeCallback {
   @Override
   public final void onPageSelected(int position) {
   }
}
