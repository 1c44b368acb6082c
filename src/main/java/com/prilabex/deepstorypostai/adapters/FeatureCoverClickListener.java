/*
 * Click on a feature card's cover opens that feature's tool through the adapter's listener, doing
 * nothing if the listener is null.
 */
package com.prilabex.deepstorypostai.adapters;

import android.view.View;

import app.callback.ChildClickListener;
import sytevo.SyteVoType;
import com.prilabex.deepstorypostai.ui.fragments.AiHomeFragment;

public final class FeatureCoverClickListener implements View.OnClickListener {
    public final FeatureListAdapter adapter;
    public final SyteVoType item;

    public FeatureCoverClickListener(FeatureListAdapter adapter, SyteVoType item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        ChildClickListener listener = adapter.listener;
        // The listener is cast to AiHomeFragment, so a FeatureListAdapter built with any other
        // ChildClickListener throws ClassCastException here.
        if (listener != null) {
            ((AiHomeFragment) listener).navigateToTool(item);
        }
    }
}
