/*
 * Cycles the tip text on the video result page through a list. It goes in order and wraps around,
 * then reposts itself every 10 seconds through the activity's handler.
 */
package com.prilabex.deepstorypostai.ui;

import java.util.List;

public final class ResultTipRotator implements Runnable {

    public int index;
    public final AiVideoMakeResultActivity activity;
    public final List tips;

    public ResultTipRotator(AiVideoMakeResultActivity activity, List list) {
        this.activity = activity;
        this.tips = list;
    }

    @Override
    public final void run() {
        int size = this.tips.size();
        // The modulo wraps the index, e.g. 2 tips and index 3 shows tip 1; an empty list would
        // throw here.
        activity.binding.tipText.setText((CharSequence) tips.get(this.index % size));
        this.index = index + 1;
        activity.handler.postDelayed(this, 10000L);
    }
}
