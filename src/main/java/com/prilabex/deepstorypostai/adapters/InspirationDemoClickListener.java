/*
 * Forwards a tap on one demo to the demo adapter's listener, paired with the demo it was bound to.
 */
package com.prilabex.deepstorypostai.adapters;

import android.view.View;

import com.prilabex.baselib.entities.InspirationDemoBean;

/**
 * Hands a tapped demo to the demo list's listener.
 */
public final class InspirationDemoClickListener implements View.OnClickListener {
    public final InspirationDemoAdapter adapter;
    public final InspirationDemoBean demo;

    public InspirationDemoClickListener(InspirationDemoAdapter adapter, InspirationDemoBean demo) {
        this.adapter = adapter;
        this.demo = demo;
    }

    @Override
    public final void onClick(View view) {
        // The listener is read at tap time; with none set the tap does nothing.
        if (adapter.listener != null) {
            adapter.listener.onDemoClick(demo);
        }
    }
}
