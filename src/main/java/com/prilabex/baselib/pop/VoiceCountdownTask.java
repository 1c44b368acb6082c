/*
 * Runs once a second on the widget's handler and adds one to widget.seconds. At 60 it dismisses
 * the widget, stops and calls listener.onFinish(); otherwise it reschedules itself.
 */
package com.prilabex.baselib.pop;

public final class VoiceCountdownTask implements Runnable {
    public final PopVoiceWidget widget;

    public VoiceCountdownTask(PopVoiceWidget widget) {
        this.widget = widget;
    }

    @Override
    public void run() {
        widget.seconds += 1;
        if (widget.seconds == 60) {
            widget.dismiss();
            widget.handler.removeCallbacks(this);
            if (widget.listener == null) return;
            widget.listener.onFinish();
            return;
        }
        widget.handler.postDelayed(this, 1000L);
    }
}
