/*
 * A barrage listener bound to the VIP pay activity that only keeps the activity reference and
 * declares no methods of its own.
 */
package com.prilabex.deepstorypostai.ui;

import com.prilabex.deepstorypostai.widgets.AiBoxBarrageWidget;

public final class VipPayBarrageListener implements AiBoxBarrageWidget.BarrageListener {
    public final VipPayActivity activity;

    public VipPayBarrageListener(VipPayActivity activity) {
        this.activity = activity;
    }
}
