/*
 * Click on a whole feature card, the larger hit area, opening the same tool as
 * FeatureCoverClickListener through the adapter's listener.
 */
package com.prilabex.deepstorypostai.adapters;

import android.view.View;

import app.callback.ChildClickListener;
import sytevo.SyteVoType;
import com.prilabex.deepstorypostai.ui.fragments.AiHomeFragment;

public final class FeatureItemClickListener implements View.OnClickListener {
    public final FeatureListAdapter adapter;
    public final SyteVoType item;

    public FeatureItemClickListener(FeatureListAdapter adapter, SyteVoType item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        ChildClickListener listener = adapter.listener;
        // Same precondition as the cover click: a non-null listener must be an AiHomeFragment or
        // the cast throws ClassCastException.
        if (listener != null) {
            ((AiHomeFragment) listener).navigateToTool(item);
        }
    }
}
