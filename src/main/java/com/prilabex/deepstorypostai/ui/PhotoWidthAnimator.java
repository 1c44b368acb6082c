/*
 * Steps the loading view's width through a cycle of dp values, turning each into pixels. After
 * each step it reposts itself on the activity's handler with a 200 ms delay, so the cycle repeats
 * until the callback is removed from that handler.
 */
package com.prilabex.deepstorypostai.ui;

import android.view.ViewGroup;

import com.prilabex.baselib.utils.ViewSizeUtils;

public final class PhotoWidthAnimator implements Runnable {
    public final AiFuncTestVideoScheduleActivity activity;
    public int index;
    public final int[] widths;

    public PhotoWidthAnimator(AiFuncTestVideoScheduleActivity aiFuncTestVideoScheduleActivity, int[] widths) {
        this.activity = aiFuncTestVideoScheduleActivity;
        this.widths = widths;
        this.index = 0;
    }

    @Override
    public final void run() {
        int px = ViewSizeUtils.dpToPx(this.widths[this.index]);
        ViewGroup.LayoutParams layoutParams = this.activity.loadingView.getLayoutParams();
        layoutParams.width = px;
        this.activity.loadingView.setLayoutParams(layoutParams);
        // With widths {10, 20, 30} the index runs 0, 1, 2 and then wraps to 0, so the fourth run
        // sets 10 dp again. An empty array throws on the first run.
        int next = this.index + 1;
        this.index = next;
        if (next >= this.widths.length) {
            this.index = 0;
        }
        this.activity.handler.postDelayed(this, 200L);
    }
}
