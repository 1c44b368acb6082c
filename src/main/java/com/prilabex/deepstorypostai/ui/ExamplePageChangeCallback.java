/*
 * Keeps the detail activity's positon field in step with the ViewPager2 page the user lands on;
 * only page selection is handled.
 */
package com.prilabex.deepstorypostai.ui;

import androidx.viewpager2.widget.ViewPager2;

public final class ExamplePageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final MellaZoExampleDetailActivity activity;

    public ExamplePageChangeCallback(MellaZoExampleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int i) {
        this.activity.positon = i;
    }
}
