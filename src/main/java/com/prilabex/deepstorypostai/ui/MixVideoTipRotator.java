/*
 * A Runnable that reschedules itself to cycle the schedule activity's tip text through a list. It
 * shows one tip every 10 seconds using the activity's handler.
 */
package com.prilabex.deepstorypostai.ui;

import java.util.ArrayList;
import java.util.List;

public final class MixVideoTipRotator implements Runnable {

    public int index;
    public final AiMixVideoScheduleActivity activity;
    public final List tips;

    public MixVideoTipRotator(AiMixVideoScheduleActivity activity, ArrayList tips) {
        this.activity = activity;
        this.tips = tips;
    }

    @Override
    public final void run() {
        int size = this.tips.size();
        // The index wraps by modulo, e.g. 3 tips with index 4 shows tip 1; the list must not be
        // empty, since size 0 makes the modulo throw.
        activity.tipText.setText((CharSequence) tips.get(this.index % size));
        this.index = index + 1;
        // It reposts itself, so it keeps running until it is removed from the handler.
        activity.handler.postDelayed(this, 10000L);
    }
}
